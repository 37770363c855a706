package birthday.photo.name.on.cake.stickerpack;

import android.view.View;

/**
 * Told when the user touches a sticker, so the screen can deselect the others.
 */
public interface StickerViewHandler {
    void stickerTouched(View view);
}
