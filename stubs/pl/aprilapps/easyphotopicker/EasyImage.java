// Stand-in for the EasyImage library (not served here): opens the gallery or camera app and
// hands the picked image back as a file in the cache dir.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    static final int REQ_GALLERY = 7457, REQ_CAMERA = 7458;
    private static final String PHOTO = "easyimage.photo", TYPE = "easyimage.type";

    public enum ImageSource { GALLERY, CAMERA }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void openGallery(Activity activity, int type) {
        prefs(activity).edit().putInt(TYPE, type).apply();
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_GALLERY);
    }

    /** The camera app writes into a new empty cache file, remembered until the next capture. */
    public static void openCamera(Activity activity, int type) {
        File file;
        try {
            file = File.createTempFile("camera_", ".jpg", activity.getCacheDir());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        prefs(activity).edit().putString(PHOTO, file.getPath()).putInt(TYPE, type).apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        activity.startActivityForResult(intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQ_CAMERA);
    }

    /** Acts only on the results of openGallery and openCamera. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            Callbacks callbacks) {
        if (requestCode != REQ_GALLERY && requestCode != REQ_CAMERA) {
            return;
        }
        ImageSource source = requestCode == REQ_GALLERY ? ImageSource.GALLERY : ImageSource.CAMERA;
        int type = prefs(activity).getInt(TYPE, 0);
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return;
        }
        File file = lastlyTakenButCanceledPhoto(activity);
        if (source == ImageSource.GALLERY) {
            try {
                file = File.createTempFile("gallery_", ".jpg", activity.getCacheDir());
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
                out.close();
            } catch (Exception e) {
                callbacks.onImagePickerError(e, source, type);
                return;
            }
        }
        callbacks.onImagePicked(file, source, type);
    }

    /** The file given to the camera app last, or null. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = prefs(context).getString(PHOTO, null);
        return path == null ? null : new File(path);
    }
}
