package birthday.photo.name.on.cake.utils;

import android.graphics.Bitmap;

/**
 * State shared between screens for one run of the app.
 */
public class Variables {
    /** The picture handed from the editors to MoreOptionsScreen and SaveScreen. */
    public static Bitmap savedBitmap;
    /** The more-apps feed (a stand-in served on this machine). */
    public static final String MORE_APPS_URL = "http://localhost:8099/more_apps.json";
    /** True until the first save of a run. */
    public static boolean isFirstTime = true;
}
