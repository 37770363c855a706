// Stand-in for the colour picker library (not served here): a wheel of colour dots.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Rings of dots, hue by angle and saturation by distance from the white centre, all at full
 * brightness. A touch selects the nearest dot; until then the initial colour is selected.
 */
public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final WHEEL_TYPE type;
    private final int density;
    private final OnColorSelectedListener listener;
    private int color;
    private int selected = -1;
    private float[] xs, ys, radii;
    private int[] colors = {};

    public ColorPickerView(Context context, int initialColor, WHEEL_TYPE type, int density,
                           OnColorSelectedListener listener) {
        super(context);
        color = initialColor;
        this.type = type;
        this.density = density;
        this.listener = listener;
    }

    public int getSelectedColor() {
        return color;
    }

    /** A square of 300dp, or less if the space is smaller. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = Math.round(300 * getResources().getDisplayMetrics().density);
        size = Math.min(resolveSize(size, widthSpec), resolveSize(size, heightSpec));
        setMeasuredDimension(size, size);
    }

    /** Ring i (0 is the centre) holds 6 * i dots; FLOWER dots grow outwards, CIRCLE ones do not. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int n = 1 + 3 * density * (density - 1), k = 0;
        xs = new float[n];
        ys = new float[n];
        radii = new float[n];
        colors = new int[n];
        float step = Math.min(w, h) / 2f / density;
        for (int i = 0; i < density; i++) {
            float sat = i / (density - 1f);
            for (int j = 0; j < Math.max(1, 6 * i); j++, k++) {
                double angle = j * 2 * Math.PI / Math.max(1, 6 * i);
                xs[k] = w / 2f + (float) Math.cos(angle) * i * step;
                ys[k] = h / 2f - (float) Math.sin(angle) * i * step;
                radii[k] = step * (type == WHEEL_TYPE.FLOWER ? 0.2f + 0.3f * sat : 0.45f);
                colors[k] = Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), sat, 1});
            }
        }
        selected = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        for (int k = 0; k < colors.length; k++) {
            paint.setColor(colors[k]);
            canvas.drawCircle(xs[k], ys[k], radii[k], paint);
        }
        if (selected >= 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radii[selected] / 3);
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(xs[selected], ys[selected], radii[selected] * 1.3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float best = Float.MAX_VALUE;
            for (int k = 0; k < colors.length; k++) {
                float dx = xs[k] - event.getX(), dy = ys[k] - event.getY();
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    selected = k;
                }
            }
            color = colors[selected];
            invalidate();
            if (listener != null) {
                listener.onColorSelected(color);
            }
        }
        return true;
    }
}
