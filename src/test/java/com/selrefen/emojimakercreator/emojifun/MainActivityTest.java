/*
 * Robolectric tests for navigation from the category list and for the storage permission prompt
 * shown at start, plus the static helpers that ImageFragmentTest reuses. start builds an activity
 * and drains the main looper; click taps a row of whatever recycler view the current screen shows
 * and drains it again, so tests can chain taps as a user would. The permission tests set grants on
 * the application shadow before start, then read the dialog and the last permission request from
 * the shadows.
 */
package com.selrefen.emojimakercreator.emojifun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        // setup runs create, start and resume; idling afterwards lets the category fragment's
        // commit and anything posted at start run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    static void click(MainActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row not laid out yet, so the
        // position must be on screen.
        list(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertCategoryList(MainActivity activity) {
        RecyclerView list = list(activity);
        assertEquals(MyUtils.myCategories.size(), list.getAdapter().getItemCount());
        // Rows follow MyUtils.myCategories in order, so row 1 must read animal.
        TextView row = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.push_title);
        assertEquals(MyUtils.myCategories.get(1), row.getText().toString());
    }

    @Test
    public void startShowsCategoryList() {
        assertCategoryList(start());
    }

    @Test
    public void categoryOpensGridThenPictureAndBackReturnsToGrid() {
        MainActivity activity = start();
        click(activity, 1);
        RecyclerView grid = list(activity);
        // The animal grid shows imageCounts[1] pictures, 2 with the current table, and each must
        // carry a decoded bitmap.
        assertEquals(MyUtils.imageCounts[1], grid.getAdapter().getItemCount());
        for (int i = 0; i < MyUtils.imageCounts[1]; i++) {
            ImageView picture = (ImageView) grid.findViewHolderForAdapterPosition(i).itemView;
            assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        }

        click(activity, 1);
        ImageView image = activity.findViewById(R.id.image);
        // The second tap opens picture 1 of animal, so the image must come from the animal_1
        // drawable.
        assertEquals(R.drawable.animal_1, shadowOf(image.getDrawable()).getCreatedFromResId());
        TextView text = activity.findViewById(R.id.preText);
        // The caption is only checked to be one of the category's texts, as which one shows first
        // is not pinned down here.
        assertTrue(MyUtils.getList("animal").contains(text.getText().toString()));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // After Back the image view is gone and the grid is shown again, so Back popped to the
        // previous screen rather than finishing.
        assertNull(activity.findViewById(R.id.image));
        assertEquals(MyUtils.imageCounts[1], list(activity).getAdapter().getItemCount());
    }

    @Test
    public void storagePromptOkRequestsWriteAndRead() {
        // With READ already granted and WRITE not, OK asks for WRITE under request code 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Provide Permissions", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertCategoryList(activity);

        // Grants live on the application, so denying READ carries into the second activity, whose
        // OK then asks for READ under code 2.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
    }

    @Test
    public void storagePromptCancelRequestsNothing() {
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancel only dismisses the dialog; no request is made and the list is still shown.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertCategoryList(activity);
    }

    @Test
    public void noStoragePromptWhenGranted() {
        // Holding WRITE alone is enough to skip the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertCategoryList(activity);
    }
}
