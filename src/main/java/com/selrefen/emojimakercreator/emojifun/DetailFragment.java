/*
 * Shows one category's pictures through a DetailViewAdapter built from the fragment arguments.
 * When a picture is tapped, it passes that picture's drawable name, its position and a new
 * ImageFragment to the host activity through ClickCallBack. The host is stored in onAttach, which
 * runs before onViewCreated.
 */
package com.selrefen.emojimakercreator.emojifun;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the pictures of one category. It needs the arguments "CategoryIndex" (an index into
 * MyUtils.imageCounts) and "CategoryValue" (the drawable name prefix).
 */
public class DetailFragment extends Fragment {
    private DetailViewAdapter mDetailViewAdapter;
    private ClickCallBack mClickCallBack;

    public DetailFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.activity_emoji, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        try {
            Bundle bundle = getArguments();
            // Without arguments the method returns before any adapter is set, so the list stays
            // empty.
            if (bundle == null) return;
            final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            // Bundle.getInt gives 0 when the key is missing, and getString gives null.
            int position = getArguments().getInt("CategoryIndex");
            String category = getArguments().getString("CategoryValue");
            final DetailViewAdapter.RecyclerViewClickListener listener = new DetailViewAdapter.RecyclerViewClickListener() {
                @Override
                public void onClick(View view, String text, int position) {
                    // text is the name built by the adapter, for example "cat_3" for the fourth
                    // picture of prefix "cat".
                    mClickCallBack.onClick(text, position, new ImageFragment());
                }
            };
            if (mDetailViewAdapter == null){
                mDetailViewAdapter = new DetailViewAdapter(getActivity(), listener);
            }
            // A fresh adapter is built from the current arguments on every call to onViewCreated.
            recyclerView.setAdapter(new DetailViewAdapter(getActivity(), position, category, listener));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // On API 23 and up onAttach(Context) also runs and calls this method through its super
            // call, so this returns early and leaves the host check to it; only API 22 and below
            // check here.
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
            if (!(context instanceof ClickCallBack)){
                throw new RuntimeException(context.toString() + " must implement ClickCallBack");
            }
            mClickCallBack = (ClickCallBack) context;
        } catch (RuntimeException e){
            e.printStackTrace();
        }
    }

}
