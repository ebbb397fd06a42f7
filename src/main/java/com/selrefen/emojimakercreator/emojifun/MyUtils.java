package com.selrefen.emojimakercreator.emojifun;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The categories in list order, with the number of "<category>_<n>" drawables and the texts of
 * each, and the downsampled decoding of those drawables.
 */
public class MyUtils {
    static final ArrayList<String> myCategories = new ArrayList<>(Arrays.asList("smile", "animal", "food"));
    static final int[] imageCounts = {3, 2, 4};
    private static final String[][] texts = {
            {"Keep smiling!", "Have a happy day", "Laugh out loud"},
            {"Wild and free", "Best buddies"},
            {"Yummy!"}
    };

    /**
     * The texts of a category, in the same order every call; empty for an unknown category.
     */
    static ArrayList<String> getList(String category) {
        int index = myCategories.indexOf(category);
        return index < 0 ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(texts[index]));
    }

    /**
     * Decodes the resource with the largest power-of-two inSampleSize that keeps it at least
     * reqWidth x reqHeight.
     */
    static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
