/*
 * Checks the save, collection and viewer screens against real files in the app's picture folder on
 * Robolectric's external storage. Before each test the host starts, Variables is reset so the next
 * SaveScreen counts as a first save, and a 30×30 red picture is ready to write. opened clicks a
 * button and reads what the launched intent would open, unwrapping chooser intents. viewerAt
 * builds MyCollectionsScreen first so the static imagesPaths is filled before the viewer reads it.
 */
package birthday.photo.name.on.cake.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import birthday.photo.name.on.cake.Host;
import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.utils.Variables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    /**
     * The same folder savePic writes to: the short app name under external storage.
     */
    File folder;

    @Before
    public void setUp() throws Exception {
        Host.start();
        folder = new File(Environment.getExternalStorageDirectory(), Host.context().getString(R.string.app_name_short));
        Variables.isFirstTime = true;
        // SaveScreen writes this shared bitmap, and red lets the saved pixel be checked.
        Variables.savedBitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        Variables.savedBitmap.eraseColor(Color.RED);
    }

    private void savePictures(int count) throws Exception {
        folder.mkdirs();
        // Writes count files, pic0.png upward, all blue and 20×20.
        for (int i = 0; i < count; i++) Host.photo(new File(folder, "pic" + i + ".png"), 20, 20, Color.BLUE);
    }

    private static String opened(android.app.Activity activity, int button) {
        activity.findViewById(button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // A chooser wraps the real intent in EXTRA_INTENT. A shared picture yields its stream Uri,
        // a shared app its text, and a plain view intent its data Uri.
        return inner == null ? intent.getDataString()
                : inner.hasExtra(Intent.EXTRA_STREAM) ? inner.getParcelableExtra(Intent.EXTRA_STREAM).toString()
                : inner.getStringExtra(Intent.EXTRA_TEXT);
    }

    private ImagesViewerScreen viewerAt(int position) {
        // Built only to fill the static MyCollectionsScreen.imagesPaths, which the viewer pages
        // through.
        Robolectric.buildActivity(MyCollectionsScreen.class).setup();
        return Robolectric.buildActivity(ImagesViewerScreen.class, new Intent(Host.context(), ImagesViewerScreen.class)
                .putExtra("Selected Pos", position)).setup().get();
    }

    @Test
    public void saveScreenWritesThePictureAndItsButtonsShareVisitAndGoHome() {
        SaveScreen save = Robolectric.buildActivity(SaveScreen.class).setup().get();
        // Saving happens during setup with no click, so the toast and one file exist at once.
        assertEquals("frame saved", ShadowToast.getTextOfLatestToast());
        File saved = folder.listFiles()[0];
        assertEquals(Color.RED, BitmapFactory.decodeFile(saved.getPath()).getPixel(5, 5));
        // isFirstTime was reset to true, so this first save starts no activity.
        assertNull(shadowOf(save).getNextStartedActivity());

        assertTrue(opened(save, R.id.ss_share_pic).endsWith("/" + saved.getName()));
        assertTrue(opened(save, R.id.ss_share_app).endsWith("details?id=birthday.photo.name.on.cake"));
        assertEquals("market://search?q=pub:Example%20Developer", opened(save, R.id.ss_more_apps));
        assertEquals(save.getString(R.string.fb_page_url), opened(save, R.id.ss_fb_like));
        assertEquals("market://details?id=birthday.photo.name.on.cake", opened(save, R.id.ss_review));
        save.findViewById(R.id.ss_home).performClick();
        // Home starts MainActivity and finishes the save screen.
        assertEquals(MainActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        assertTrue(save.isFinishing());
    }

    @Test
    public void everySaveIsANewFileAndTheSecondOpensTheStorePage() {
        Robolectric.buildActivity(SaveScreen.class).setup();
        // By now the first save in the run has cleared isFirstTime, so this one opens the store
        // page; the two saves land in two distinct files.
        SaveScreen second = Robolectric.buildActivity(SaveScreen.class).setup().get();
        assertEquals(2, folder.list().length);
        assertEquals("market://details?id=birthday.photo.name.on.cake",
                shadowOf(second).getNextStartedActivity().getDataString());
    }

    @Test
    public void collectionsGridListsSavedPicturesAndATapOpensTheViewerThere() throws Exception {
        savePictures(3);
        MyCollectionsScreen collections = Robolectric.buildActivity(MyCollectionsScreen.class).setup().get();
        RecyclerView grid = collections.findViewById(R.id.mcs_rv);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, collections.findViewById(R.id.mcs_no_collections).getVisibility());
        // Tapping position 2 must pass that same index to the viewer as Selected Pos.
        Host.tapRow(grid, 2);
        Intent viewer = shadowOf(collections).getNextStartedActivity();
        assertEquals(ImagesViewerScreen.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("Selected Pos", -1));
    }

    @Test
    public void emptyCollectionShowsItsMessage() {
        MyCollectionsScreen collections = Robolectric.buildActivity(MyCollectionsScreen.class).setup().get();
        // No folder was created, so the grid is empty and the no-collections message shows.
        assertEquals(View.VISIBLE, collections.findViewById(R.id.mcs_no_collections).getVisibility());
        assertEquals(0, ((RecyclerView) collections.findViewById(R.id.mcs_rv)).getAdapter().getItemCount());
    }

    @Test
    public void viewerDeleteRemovesTheFileAndShowsThePageBefore() throws Exception {
        savePictures(3);
        ImagesViewerScreen viewer = viewerAt(2);
        ViewPager pager = viewer.findViewById(R.id.ivs_viewpager);
        // The pager opens at the page that was passed in.
        assertEquals(2, pager.getCurrentItem());
        File current = new File(MyCollectionsScreen.imagesPaths.get(2));
        shadowOf(viewer).clickMenuItem(R.id.ivs_menu_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is deleted until the dialog's positive button is clicked; idle then lets posted
        // UI updates run.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(current.exists());
        assertEquals(2, MyCollectionsScreen.imagesPaths.size());
        assertEquals(2, pager.getAdapter().getCount());
        // Deleting the last of three pages leaves two, and the pager moves back to the page before
        // it, index 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void viewerSharesTheCurrentPictureAndNothingWhenEmpty() throws Exception {
        savePictures(2);
        ImagesViewerScreen viewer = viewerAt(1);
        shadowOf(viewer).clickMenuItem(R.id.ivs_menu_share);
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(MyCollectionsScreen.imagesPaths.get(1)).getName(), picture.getLastPathSegment());

        // Once the list is emptied, share starts no activity.
        MyCollectionsScreen.imagesPaths.clear();
        shadowOf(viewer).clickMenuItem(R.id.ivs_menu_share);
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
