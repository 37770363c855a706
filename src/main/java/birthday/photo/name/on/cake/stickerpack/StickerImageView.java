/*
 * Fills the frame built by StickerView with an ImageView, scaled to fit inside while keeping its
 * aspect ratio. Callers set the picture through setImageBitmap.
 */
package birthday.photo.name.on.cake.stickerpack;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * A sticker showing a picture.
 */
public class StickerImageView extends StickerView {

    public StickerImageView(Context context) {
        super(context);
    }

    @Override
    protected View createMainView(Context context) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return iv;
    }

    public void setImageBitmap(Bitmap bitmap) {
        ((ImageView) mainView).setImageBitmap(bitmap);
    }
}
