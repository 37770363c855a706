// Stand-in for the uCrop library (not served here): crops without any UI and returns at once.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Cuts the centred region of the aspect ratio, shrinks it to the maximum size, saves a JPEG. */
public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri dst = in.getParcelableExtra(UCrop.DST);
        try {
            InputStream is = getContentResolver().openInputStream((Uri) in.getParcelableExtra(UCrop.SRC));
            Bitmap src = BitmapFactory.decodeStream(is);
            is.close();
            int w = src.getWidth(), h = src.getHeight(), cw = w, ch = h;
            float rx = in.getFloatExtra(UCrop.RATIO_X, 0), ry = in.getFloatExtra(UCrop.RATIO_Y, 0);
            // Without a ratio the whole image is kept, whereas uCrop shows its crop screen, where
            // the user picks the ratio and region.
            if (rx > 0 && ry > 0) {
                if (w * ry > h * rx) {
                    cw = Math.round(h * rx / ry);
                } else {
                    ch = Math.round(w * ry / rx);
                }
            }
            int mw = in.getIntExtra(UCrop.MAX_W, 0), mh = in.getIntExtra(UCrop.MAX_H, 0);
            float scale = mw > 0 && mh > 0 ? Math.min(1, Math.min((float) mw / cw, (float) mh / ch)) : 1;
            Matrix m = new Matrix();
            m.setScale(scale, scale);
            Bitmap out = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch, m, true);
            OutputStream os = "file".equals(dst.getScheme())
                    ? new FileOutputStream(dst.getPath()) : getContentResolver().openOutputStream(dst);
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
            os.close();
            // Only the output Uri is returned; uCrop's own result also carries the crop's aspect
            // ratio, size and offset.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.DST, dst));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.ERROR, e));
        }
        finish();
    }
}
