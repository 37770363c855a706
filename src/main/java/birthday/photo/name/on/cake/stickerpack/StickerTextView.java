/*
 * Makes a StickerView whose content is a centred TextView and forwards text, colour, size,
 * typeface and decoration calls to it. Moving, scaling and deleting stay in the base class.
 */
package birthday.photo.name.on.cake.stickerpack;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A sticker showing text, centred in its frame.
 */
public class StickerTextView extends StickerView {

    public StickerTextView(Context context) {
        super(context);
    }

    @Override
    protected View createMainView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * The cast holds because createMainView here always returns a TextView.
     */
    private TextView tv() {
        return (TextView) mainView;
    }

    public void setText(CharSequence text) {
        tv().setText(text);
    }

    public void setTextColor(int color) {
        tv().setTextColor(color);
    }

    /** The size is in dp. */
    public void setTextSize(int size) {
        // Dip units scale the number by screen density, so 30 gives 60 pixels at density 2.
        tv().setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setStrikeThrough() {
        // ORs the flag into the existing ones, so strike-through and underline can both be on;
        // neither method clears its flag.
        tv().setPaintFlags(tv().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setUnderLine() {
        tv().setPaintFlags(tv().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public void setTypeface(Typeface typeface) {
        tv().setTypeface(typeface);
    }

    public void setTypeface(Typeface typeface, int style) {
        tv().setTypeface(typeface, style);
    }

    public Typeface getTypeface() {
        return tv().getTypeface();
    }
}
