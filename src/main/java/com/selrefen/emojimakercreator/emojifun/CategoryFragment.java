/*
 * Shows the category list in a RecyclerView and, when a row is tapped, passes the row text, its
 * position and a new DetailFragment to the host activity through ClickCallBack. Before the list is
 * set up, it opens a non-cancelable dialog asking for storage access whenever write access is not
 * yet granted. The host is captured in onAttach, which the framework calls before onViewCreated,
 * and the click listener reads that field at tap time.
 */
package com.selrefen.emojimakercreator.emojifun;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CategoryFragment extends Fragment {
    /**
     * Built only on the first onViewCreated, then reused each time the view is recreated, together
     * with the listener it was first built with.
     */
    private CategoryList mCategoryAdapter;
    /**
     * Set in onAttach when the host implements ClickCallBack, and left null otherwise.
     */
    private ClickCallBack mClickCallBack;

    public CategoryFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.activity_category, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        try {
            // Only write access is tested here; read access is requested from the OK handler
            // below, and only if write access is still missing at tap time.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Please Provide Permissions");
                builder.setMessage(R.string.dialogMessage)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.dismiss();
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // requestPermissions returns without waiting for the user's
                                    // answer, so the read check right after it sees the state from
                                    // before this request is answered.
                                    ActivityCompat.requestPermissions(getActivity(),
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            1);
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(getActivity(),
                                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                                2);
                                    }
                                }

                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.setCancelable(false);
                // show() does not block, so the list below is set up right away whatever the user
                // later picks, and Cancel only closes the dialog.
                alert.show();
            }
            final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            final CategoryList.RecyclerViewClickListener listener = new CategoryList.RecyclerViewClickListener() {
                @Override
                public void onClick(View view, String text, int position) {
                    // The tapped View is ignored; only the row text and the adapter position go to
                    // the host.
                    mClickCallBack.onClick(text, position, new DetailFragment());
                }
            };
            if (mCategoryAdapter == null){
                mCategoryAdapter = new CategoryList(listener);
            }
            recyclerView.setAdapter(mCategoryAdapter);
        } catch (Exception e){
            // Any setup failure, such as a missing recycler_view, is only printed and leaves the
            // list without an adapter.
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // From API 23 the framework calls onAttach(Context), whose super call in turn calls
            // this method, so returning early here leaves the host check to onAttach(Context) and
            // it is not done twice. On API 22 and below only this overload is called, so the check
            // runs here.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                return;
            }
            if (!(activity instanceof ClickCallBack)){
                // Caught just below and only printed, so attaching goes on with mClickCallBack
                // left null.
                throw new RuntimeException(activity.toString() + " must implement ClickCallBack");
            }
            mClickCallBack = (ClickCallBack) activity;
        } catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // On API 23 and up this is where the host check actually runs.
            if (!(context instanceof ClickCallBack)){
                throw new RuntimeException(context.toString() + " must implement ClickCallBack");
            }
            mClickCallBack = (ClickCallBack) context;
        } catch (RuntimeException e){
            e.printStackTrace();
        }
    }


}
