/*
 * Robolectric tests that reach the picture screen through real taps from the category list, then
 * check the caption text, the bottom navigation actions and the files they write. Saving is
 * checked against the MEmoji folder with external storage mounted or not, sharing against the
 * chooser intent and a cached screenShot.png, and showImages against the grid of saved files. Each
 * test starts a fresh activity through MainActivityTest's helpers and idles the main looper after
 * every action, so queued fragment transactions have run before the asserts.
 */
package com.selrefen.emojimakercreator.emojifun;

import static com.selrefen.emojimakercreator.emojifun.MainActivityTest.click;
import static com.selrefen.emojimakercreator.emojifun.MainActivityTest.list;
import static com.selrefen.emojimakercreator.emojifun.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageFragmentTest {

    /** Opens the first picture of the second category, as a user taps through. */
    private static MainActivity openPicture() {
        // Position 1 of the category list is animal, and position 0 of its grid is the first
        // animal picture.
        MainActivity activity = start();
        click(activity, 1);
        click(activity, 0);
        return activity;
    }

    private static void select(MainActivity activity, int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
        // Selecting an item runs its listener; idling lets any fragment change it starts take
        // effect before the test reads views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File[] saved() {
        // listFiles returns null rather than an empty array while the folder does not exist, which
        // saveWithoutStorageWritesNothing relies on.
        return new File(Environment.getExternalStorageDirectory(), "MEmoji").listFiles();
    }

    @Test
    public void tappingTextPutsItOnPicture() {
        MainActivity activity = openPicture();
        // On the picture screen the recycler lists the category's texts, so position 1 taps the
        // second animal text.
        click(activity, 1);
        TextView text = activity.findViewById(R.id.preText);
        assertEquals(MyUtils.getList("animal").get(1), text.getText().toString());
    }

    @Test
    public void categoryWithOneTextShowsIt() {
        MainActivity activity = start();
        click(activity, 2);
        click(activity, 0);
        assertEquals("Yummy!", ((TextView) activity.findViewById(R.id.preText)).getText().toString());
        // food has a single text, so its text list holds one row.
        assertEquals(1, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void saveWritesPngToMEmojiFolder() {
        // Without a mounted state the save reports missing permission instead of writing, as the
        // next test shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = openPicture();
        select(activity, R.id.save);
        File[] files = saved();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        assertEquals("Image Saved to path " + Environment.getExternalStorageDirectory() + "/MEmoji",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithoutStorageWritesNothing() {
        MainActivity activity = openPicture();
        select(activity, R.id.save);
        assertNull(saved());
        assertEquals("Permission not given to Application", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsScreenShotPng() {
        MainActivity activity = openPicture();
        select(activity, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The share writes the screenshot to the external cache dir under this fixed name.
        File file = new File(activity.getExternalCacheDir(), "screenShot.png");
        assertTrue(file.length() > 0);
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void menuFlagDropsShowImages() {
        MainActivity activity = openPicture();
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        assertNotNull(bar.getMenu().findItem(R.id.showImages));

        ImageFragment fragment = new ImageFragment();
        fragment.setMenuFlag(true);
        // onClick attaches CategoryIndex 0 and CategoryValue animal_0 to the flagged fragment and
        // replaces the current screen with it.
        activity.onClick("animal_0", 0, fragment);
        shadowOf(Looper.getMainLooper()).idle();
        bar = activity.findViewById(R.id.bottom_navigation);
        assertNull(bar.getMenu().findItem(R.id.showImages));
        assertNotNull(bar.getMenu().findItem(R.id.save));
    }

    @Test
    public void showImagesListsSavedPictures() throws InterruptedException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = openPicture();
        select(activity, R.id.save);
        // Saves are named by the millisecond.
        Thread.sleep(5);
        select(activity, R.id.save);
        select(activity, R.id.showImages);
        // The saved-images screen has no bottom navigation, so the missing bar shows the picture
        // screen was replaced.
        assertNull(activity.findViewById(R.id.bottom_navigation));
        RecyclerView grid = list(activity);
        // Two saves with distinct names give two rows, each of which must be bound to a decoded
        // bitmap.
        assertEquals(2, grid.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            ImageView picture = (ImageView) grid.findViewHolderForAdapterPosition(i).itemView;
            assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        }
    }
}
