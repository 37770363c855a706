/*
 * Robolectric tests of picking a photo from home: the gallery or the camera, then a uCrop crop,
 * then the editor that matches the orientation. Each test clicks a button, takes the intent that
 * home started for a result, and answers it with receiveResult. cropAndOpenEditor then really runs
 * UCropActivity on the crop intent, hands its result back to home, and returns the activity home
 * starts next. The permission tests grant permissions through the application shadow, or in the
 * denied case answer the request by hand.
 */
package birthday.photo.name.on.cake.screens;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import birthday.photo.name.on.cake.Host;
import birthday.photo.name.on.cake.R;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickTest {
    /**
     * Built in setUp after Host.start; every helper and test works on this instance.
     */
    MainActivity home;

    @Before
    public void setUp() throws Exception {
        Host.start();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void grant() {
        // Grants both permissions, so the clicks below open the picker or the camera directly
        // instead of asking.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the crop screen that the picked image started and hands its result back to home. */
    private Intent cropAndOpenEditor() {
        // The crop must be the next activity started for a result after the picked image came
        // back.
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Building the crop activity from the same intent performs the crop; its result code and
        // intent are then passed to home as if uCrop had returned.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Home answers the crop result by starting the editor, and that intent is returned.
        return shadowOf(home).getNextStartedActivity();
    }

    private void assertSquareCrop(Intent editor, int side) {
        // The editor gets the cropped file as a URI string in the "IMAGE_URI" extra; its path is
        // decoded to measure the bitmap.
        Bitmap cropped = BitmapFactory.decodeFile(Uri.parse(editor.getStringExtra("IMAGE_URI")).getPath());
        assertEquals(side, cropped.getWidth());
        assertEquals(side, cropped.getHeight());
    }

    @Test
    public void galleryPhotoIsCroppedSquareAndOpensThePortraitEditor() throws Exception {
        grant();
        home.findViewById(R.id.am_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A 300×200 photo is limited by its shorter side, so the square crop is expected at
        // 200×200.
        File photo = Host.photo(new File(home.getFilesDir(), "photo.png"), 300, 200, Color.RED);
        // A gallery result carries the chosen file as the intent's data URI.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent editor = cropAndOpenEditor();
        assertEquals(EditorScreen.class.getName(), editor.getComponent().getClassName());
        assertSquareCrop(editor, 200);
    }

    @Test
    @Config(qualifiers = "land")
    public void cameraPhotoIsCroppedToAtMost1024AndOpensTheLandscapeEditor() throws Exception {
        grant();
        home.findViewById(R.id.am_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera intent names an output URI, and the test writes the shot there itself through
        // the content resolver.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // 1200×1600 has a shorter side of 1200, which is over 1024, so the square is expected to
        // be capped at 1024.
        File shot = Host.photo(new File(home.getFilesDir(), "shot.png"), 1200, 1600, Color.BLUE);
        try (OutputStream out = home.getContentResolver().openOutputStream(output)) {
            out.write(java.nio.file.Files.readAllBytes(shot.toPath()));
        }
        // The result intent is null because the picture is read from the EXTRA_OUTPUT URI, not
        // from the result.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent editor = cropAndOpenEditor();
        assertEquals(EditorScreenLand.class.getName(), editor.getComponent().getClassName());
        assertSquareCrop(editor, 1024);
    }

    @Test
    public void cancelledCaptureDeletesItsFile() {
        grant();
        home.findViewById(R.id.am_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture file sits in the cache directory under the URI's last path segment, and it
        // exists before any picture is taken.
        File file = new File(home.getCacheDir(), output.getLastPathSegment());
        assertTrue(file.exists());
        // A cancelled capture must delete that empty file and must not start a crop.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertFalse(file.exists());
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    @Test
    public void deniedPermissionShowsToastAndOpensNoPicker() {
        // Only CAMERA is granted, so the gallery click asks for permissions instead of opening the
        // picker.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.am_gallery).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Clears what was started so far, so the null check below covers only what the permission
        // answer starts.
        shadowOf(home).clearNextStartedActivities();
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("All Permissions required", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
