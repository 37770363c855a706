/*
 * Lays out a square sticker as a FrameLayout holding, in add order, the subclass's content, a grey
 * border, a delete control and a scale handle, so child indexes 0 to 3 follow that order. Touches
 * on the body move the sticker by raw screen deltas and notify a context that implements
 * StickerViewHandler. The handle's gesture sets scale and rotation from the finger's distance and
 * angle to the centre captured on touch down.
 */
package birthday.photo.name.on.cake.stickerpack;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import birthday.photo.name.on.cake.R;

/**
 * A movable sticker: dragging the body moves it, the top-left control deletes it and the
 * bottom-right handle scales and rotates it about its centre.
 */
public abstract class StickerView extends FrameLayout {
    protected final View mainView;
    private final View border;
    private final ImageView delete, scale;
    /**
     * Gesture state kept between events: lastX and lastY serve dragging, and the rest are captured
     * on the handle's touch down and read on each move.
     */
    private float lastX, lastY, centreX, centreY, startDist, startScale, startAngle, startRotation;

    public StickerView(Context context) {
        super(context);
        // The content and border are inset by half a control, so the corner controls sit half over
        // the frame; a 24 dp control gives a 12 dp margin.
        int size = dp(150), control = dp(24), margin = control / 2;
        setLayoutParams(new ViewGroup.LayoutParams(size, size));

        // Called from this constructor, before a subclass constructor body runs, so an override
        // must not rely on the subclass's own fields.
        mainView = createMainView(context);
        addView(mainView, inset(margin));

        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(1), Color.GRAY);
        border = new View(context);
        border.setBackground(frame);
        addView(border, inset(margin));

        delete = control(context, R.drawable.sticker_delete, control, Gravity.TOP | Gravity.LEFT);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });

        scale = control(context, R.drawable.sticker_scale, control, Gravity.BOTTOM | Gravity.RIGHT);
        scale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float dx, dy;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Scaling and rotation keep the centre fixed, so it is taken once.
                        int[] loc = new int[2];
                        ((View) getParent()).getLocationOnScreen(loc);
                        // getX and getY are relative to the parent, so adding the parent's screen
                        // position gives the centre in raw screen coordinates, matching getRawX.
                        centreX = loc[0] + getX() + getWidth() / 2f;
                        centreY = loc[1] + getY() + getHeight() / 2f;
                        dx = event.getRawX() - centreX;
                        dy = event.getRawY() - centreY;
                        startDist = (float) Math.hypot(dx, dy);
                        startAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
                        startScale = getScaleX();
                        startRotation = getRotation();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        dx = event.getRawX() - centreX;
                        dy = event.getRawY() - centreY;
                        // The start scale is multiplied by the ratio of distances, so a touch 50
                        // px from the centre moved to 100 px doubles it. Rotation adds the angle
                        // swept since touch down.
                        float s = startScale * (float) Math.hypot(dx, dy) / startDist;
                        setScaleX(s);
                        setScaleY(s);
                        setRotation(startRotation + (float) Math.toDegrees(Math.atan2(dy, dx)) - startAngle);
                        break;
                }
                return true;
            }
        });
    }

    /** Builds the content shown inside the border; called once from the constructor. */
    protected abstract View createMainView(Context context);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a context that implements the interface is told; otherwise the touch still
                // shows the controls and starts a drag.
                if (getContext() instanceof StickerViewHandler) {
                    ((StickerViewHandler) getContext()).stickerTouched(this);
                }
                setControlItemsHidden(false);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because the view itself moves under the finger; a move
                // from (50,50) to (80,70) shifts it by 30 and 20.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
        // Returning true claims the gesture, so the later move events reach this view.
        return true;
    }

    /** Hidden controls are INVISIBLE, so they are left out of a snapshot of the container. */
    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? INVISIBLE : VISIBLE;
        border.setVisibility(visibility);
        delete.setVisibility(visibility);
        scale.setVisibility(visibility);
    }

    private ImageView control(Context context, int drawable, int size, int gravity) {
        ImageView iv = new ImageView(context);
        iv.setImageResource(drawable);
        addView(iv, new LayoutParams(size, size, gravity));
        return iv;
    }

    private static LayoutParams inset(int margin) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private int dp(int value) {
        // Rounds dp to pixels with the display density; 150 dp at density 1.5 is 225 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
