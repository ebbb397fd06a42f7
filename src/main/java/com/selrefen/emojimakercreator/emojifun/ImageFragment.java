/*
 * Shows one picture chosen by its drawable name, a text line, a list of texts for the picture's
 * category and a bottom navigation bar. The text line starts with a random entry of that list, and
 * tapping a row replaces it. Save and share capture screenShotLayout as a bitmap with the bar and
 * the list hidden, restore them, then write the bitmap as PNG. Save writes to a folder on external
 * storage; share writes to the external cache and opens a share chooser. Show-images hands a new
 * ShowAllImagesFragment to the host through ClickCallBackInterface.
 */
package com.selrefen.emojimakercreator.emojifun;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

public class ImageFragment extends Fragment implements BottomNavigationView.OnNavigationItemSelectedListener {
    private ImageView imageView;
    private TextView textView;
    private ImageAdapter mImageAdapter;
    private RecyclerView mRecyclerView;
    private BottomNavigationView mBottomNavigationView;
    private LinearLayout screenShotLayout;
    private ClickCallBackInterface mClickCallBackInterface;
    /**
     * Read only in onCreateView, where true removes the showImages item, so setMenuFlag must be
     * called before the view is created to take effect.
     */
    private boolean menuFlag;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_image, container, false);
        imageView = view.findViewById(R.id.image);
        textView = view.findViewById(R.id.preText);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mBottomNavigationView = view.findViewById(R.id.bottom_navigation);
        screenShotLayout = view.findViewById(R.id.screenShot);
        // Item taps come back to this fragment's onNavigationItemSelected.
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        if (menuFlag) {
            mBottomNavigationView.getMenu().removeItem(R.id.showImages);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        try {
            Bundle bundle = getArguments();
            if (bundle == null) return;
            final String image = getArguments().getString("CategoryValue");
            // getIdentifier gives 0 when no drawable of that name exists.
            final int resId = getResources().getIdentifier(image, "drawable", getActivity().getPackageName());
            imageView.setImageResource(resId);
            final ImageAdapter.RecyclerViewClickListener listener = new ImageAdapter.RecyclerViewClickListener() {
                @Override
                public void onClick(View view, String text) {
                    textView.setText(text);
                }
            };
            String category = null;
            if (image != null) {
                // Only the part before the first underscore is kept, so "cat_2" gives category
                // "cat".
                category = image.split("_")[0];
            }
            // Kept across view recreation, so the adapter built for the first category seen is
            // reused.
            if (mImageAdapter == null) {
                try {
                    mImageAdapter = new ImageAdapter(listener, category);
                    Log.e("initialName", "initialName is null");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (category != null){
                ArrayList<String> texts = MyUtils.getList(category);
                // With 5 texts max is 4 and the index is 0 to 4. With an empty list max is -1,
                // getRandomNumberInRange throws, and the outer catch skips setAdapter below,
                // leaving the list empty.
                int rand = getRandomNumberInRange(texts.size() - 1);
                textView.setText(texts.get(rand));
            }
            mRecyclerView.setAdapter(mImageAdapter);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * The bar and the list are hidden first, so they stay out of the picture if they lie inside
     * the captured view; callers must make them visible again.
     */
    private Bitmap takeScreenShot(View view) {
        mBottomNavigationView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // The bitmap is created while the drawing cache is still enabled, before it is turned off
        // on the next line.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Bitmap bitmap;
        if (item.getItemId() == R.id.save ){
            bitmap = takeScreenShot(screenShotLayout);
            // Visibility is restored before the write, so the bar and the list come back whether
            // or not saving works.
            mBottomNavigationView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            save(bitmap);

        } else if (item.getItemId() == R.id.share){
            bitmap = takeScreenShot(screenShotLayout);
            mBottomNavigationView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            shareIt(bitmap);
        } else if (item.getItemId() == R.id.showImages) {
            // No screenshot is taken for this item; the host decides what to do with the new
            // fragment.
            mClickCallBackInterface.onClickButton(new ShowAllImagesFragment());
        }
        else {
            // Returning true marks the tapped item as selected, while false leaves the current
            // selection as it is.
            return false;
        }
        return true;
    }

    private void getDialog(Bitmap bitmap){
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_AppCompat_Dialog_Alert);
        dialog.setContentView(R.layout.dialog_image);
        ImageView screenShotImage = dialog.findViewById(R.id.screenShotImage);
        screenShotImage.setImageBitmap(bitmap);
        dialog.show();
        mBottomNavigationView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void shareIt(Bitmap bitmap){
        Intent share = new Intent(Intent.ACTION_SEND);
        File screenShotFile = null;

        try {
            // The same file name is used every time, so each share overwrites the previous capture
            // in the app's external cache directory.
            screenShotFile = new File(getActivity().getExternalCacheDir(), "screenShot.png");
            FileOutputStream outputStream = new FileOutputStream(screenShotFile);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            // The second argument false makes the file readable by all users, not only the owner,
            // so the receiving app can open it.
            screenShotFile.setReadable(true, false);

            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(screenShotFile));
            share.setType("image/png");
            startActivity(Intent.createChooser(share, "Share image via"));
        } catch (Exception e){
            // A failure while writing or launching is only printed; the user sees nothing.
            e.printStackTrace();
        }
    }

    private void save(Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;

        // Writes only when external storage is mounted read-write; in any other state the else
        // branch shows its toast and nothing is written.
        if (isExternalStorageAvailable() && !isExternalStorageReadOnly()) {
            File folder = new File(Environment.getExternalStorageDirectory(), "MEmoji");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String newPath = Environment.getExternalStorageDirectory().toString()+"/MEmoji";
            // The name is the current time in milliseconds plus ".png", so separate saves get
            // separate files unless two fall in the same millisecond.
            File file = new File(newPath, Long.toString(System.currentTimeMillis())+ ".png");
            try {
                fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // The toast shows the folder path, not the file name.
                Toast.makeText(getActivity(), "Image Saved to path " +newPath, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Image not saved", Toast.LENGTH_SHORT).show();
            }
        }

        else {
            // This message is shown whenever the storage state check above fails.
            Toast.makeText(getActivity(), "Permission not given to Application", Toast.LENGTH_SHORT).show();
        }
    }

    /* Checks if external storage is mounted read-only */
    private static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState);
    }

    /* Checks if external storage is mounted for read and write */
    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(extStorageState);
    }


    /* Generate a random number between 0 and max inclusive */
    private int getRandomNumberInRange(int max) {
        // max must be at least 0. max 4 calls nextInt(5), which gives 0 to 4.
        if (max < 0) {
            throw new IllegalArgumentException("max must not be less than min");
        }
        Random r = new Random();
        // The check keeps the bound max + 1 at 1 or more, which nextInt requires.
        return r.nextInt(max + 1);
    }

    public void setMenuFlag(boolean flag){
        menuFlag = flag;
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
            if (!(activity instanceof ClickCallBackInterface)){
                // Caught just below and only printed, so attaching goes on with
                // mClickCallBackInterface left null.
                throw new RuntimeException(activity.toString() + " must implement ClickCallBackInterface");
            }
            mClickCallBackInterface = (ClickCallBackInterface) activity;
        } catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (!(context instanceof ClickCallBackInterface)){
                // Caught just below and only printed, so on API 23 and up a host without
                // ClickCallBackInterface leaves the field null.
                throw new RuntimeException(context.toString() + " must implement ClickCallBackInterface");
            }
            mClickCallBackInterface = (ClickCallBackInterface) context;
        } catch (RuntimeException e){
            e.printStackTrace();
        }
    }


}
