// Stand-in for the uCrop library (not served here): starts UCropActivity and reads its result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
    /**
     * REQUEST_CROP is 6901 in this stub, while uCrop's own constant of that name is 69.
     */
    public static final int REQUEST_CROP = 6901;
    /** Result code of a failed crop; differs from RESULT_OK (-1) and RESULT_CANCELED (0). */
    public static final int RESULT_ERROR = 96;
    static final String SRC = "src", DST = "dst", ERROR = "error", RATIO_X = "rx", RATIO_Y = "ry", MAX_W = "mw",
            MAX_H = "mh";
    private final Intent intent = new Intent();

    public static UCrop of(Uri src, Uri dst) {
        UCrop crop = new UCrop();
        crop.intent.putExtra(SRC, src).putExtra(DST, dst);
        return crop;
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(RATIO_X, x).putExtra(RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int w, int h) {
        intent.putExtra(MAX_W, w).putExtra(MAX_H, h);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent.setClass(activity, UCropActivity.class), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(DST);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(ERROR);
    }
}
