/*
 * Runs the landscape editor on a 64×64 red photo passed as a file Uri string under IMAGE_URI. It
 * checks the frames strip, the sticker strip, the text editor round trip, sticker gestures and the
 * Done snapshot. Helpers click a button and let the looper idle, add the first sticker from the
 * strip and return the container's last child, and send touch events with down and event time 0.
 * Sticker child indexes follow StickerView's add order: 0 content, 1 border, 2 delete, 3 scale
 * handle.
 */
package birthday.photo.name.on.cake.screens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import birthday.photo.name.on.cake.Host;
import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.adapters.StickersAdapter;
import birthday.photo.name.on.cake.stickerpack.StickerImageView;
import birthday.photo.name.on.cake.stickerpack.StickerTextView;
import birthday.photo.name.on.cake.stickerpack.StickerView;
import birthday.photo.name.on.cake.utils.Variables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class EditorLandTest {
    EditorScreenLand editor;
    RelativeLayout container;
    RecyclerView strip;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // A single-colour photo lets the decoded image be checked by one pixel.
        File photo = Host.photo(new File(Host.context().getCacheDir(), "crop.png"), 64, 64, Color.RED);
        Intent intent = new Intent(Host.context(), EditorScreenLand.class)
                .putExtra("IMAGE_URI", Uri.fromFile(photo).toString());
        editor = Robolectric.buildActivity(EditorScreenLand.class, intent).setup().get();
        container = editor.findViewById(R.id.es_container);
        strip = editor.findViewById(R.id.esl_rv);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        Host.idle();
    }

    private StickerView addSticker() {
        click(R.id.esl_stickers);
        Host.tapRow(strip, 0);
        Host.idle();
        // New stickers are appended to the container, so its last child is the one just added.
        return (StickerView) container.getChildAt(container.getChildCount() - 1);
    }

    private static void touch(View view, int action, float x, float y) {
        // Raw coordinates stay as given when the event is passed down to a child, and the drag and
        // handle math read them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void photoTakesFrameStickerAndTextThenDoneSnapshotsForSaving() throws Exception {
        Bitmap shown = ((BitmapDrawable) editor.scalableImageView.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(10, 10));

        // Tapping the first frame applies it and closes the strip; the same asset is decoded to
        // compare with the snapshot's corner later.
        Host.tapRow(strip, 0);
        assertEquals(View.GONE, strip.getVisibility());
        Bitmap frame = BitmapFactory.decodeStream(editor.getAssets().open("frames/" + editor.getAssets().list("frames")[0]));

        assertTrue(addSticker() instanceof StickerImageView);

        click(R.id.esl_text);
        ShadowActivity.IntentForResult text = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextEditorScreen.class.getName(), text.intent.getComponent().getClassName());
        // Stands in for the text editor returning with every option set; the extras build the new
        // StickerTextView.
        shadowOf(editor).receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra("text", "Happy")
                .putExtra("color", Color.BLUE).putExtra("Font Size", 30).putExtra("underLine", true)
                .putExtra("strike", true).putExtra("Typeface", "DejaVuSerif.ttf").putExtra("Text Style", "Bold"));
        StickerTextView sticker = (StickerTextView) container.getChildAt(container.getChildCount() - 1);
        TextView label = (TextView) sticker.getChildAt(0);
        assertEquals("Happy", label.getText().toString());
        assertEquals(Color.BLUE, label.getCurrentTextColor());
        // Masks out other paint flags so only underline and strike-through are compared.
        assertEquals(Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG,
                label.getPaintFlags() & (Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));
        assertEquals(Typeface.BOLD, sticker.getTypeface().getStyle() & Typeface.BOLD);
        Host.idle();

        click(R.id.esl_done);
        // Done hides each sticker's controls before the snapshot, so the delete control, child 2,
        // is INVISIBLE afterwards.
        assertEquals(View.INVISIBLE, sticker.getChildAt(2).getVisibility());
        assertEquals(container.getWidth(), Variables.savedBitmap.getWidth());
        // The saved bitmap's pixel (1,1) matches the frame's top-left pixel, so at that corner the
        // frame, not the red photo, is on top.
        assertEquals(frame.getPixel(0, 0), Variables.savedBitmap.getPixel(1, 1));
        assertEquals(SaveScreen.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void framesAndStickersButtonsToggleTheStrip() {
        click(R.id.esl_frames);
        assertEquals(View.GONE, strip.getVisibility());
        click(R.id.esl_stickers);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertTrue(strip.getAdapter() instanceof StickersAdapter);
        click(R.id.esl_stickers);
        assertEquals(View.GONE, strip.getVisibility());
        click(R.id.esl_frames);
        assertEquals(View.VISIBLE, strip.getVisibility());
    }

    @Test
    public void cancelledTextEditorAddsNothing() {
        int children = container.getChildCount();
        click(R.id.esl_text);
        ShadowActivity.IntentForResult text = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(text.intent, Activity.RESULT_CANCELED, null);
        assertEquals(children, container.getChildCount());
    }

    @Test
    public void stickerMovesScalesRotatesAndDeletesAndATouchHidesTheOthersControls() {
        StickerView first = addSticker(), second = addSticker();
        // Touching the second sticker notifies the editor, which hides the first one's controls
        // while the touched one shows its own.
        touch(second, MotionEvent.ACTION_DOWN, 50, 50);
        assertEquals(View.INVISIBLE, first.getChildAt(2).getVisibility());
        assertEquals(View.VISIBLE, second.getChildAt(2).getVisibility());
        float x = second.getX(), y = second.getY();
        // A move from (50,50) to (80,70) shifts the sticker by 30 and 20.
        touch(second, MotionEvent.ACTION_MOVE, 80, 70);
        assertEquals(x + 30, second.getX(), 0.01);
        assertEquals(y + 20, second.getY(), 0.01);

        int[] at = new int[2];
        container.getLocationOnScreen(at);
        // The same centre StickerView takes on the handle's touch down: the parent's screen
        // position plus the sticker's offset plus half its size.
        float cx = at[0] + second.getX() + second.getWidth() / 2f, cy = at[1] + second.getY() + second.getHeight() / 2f;
        // Down 50 px right of the centre is angle 0°. The move to 100 px straight below is angle
        // 90°. Scale becomes 1 × 100/50 = 2 and rotation 0 + 90 − 0 = 90.
        touch(second.getChildAt(3), MotionEvent.ACTION_DOWN, cx + 50, cy);
        touch(second.getChildAt(3), MotionEvent.ACTION_MOVE, cx, cy + 100);
        assertEquals(2, second.getScaleX(), 0.01);
        assertEquals(90, second.getRotation(), 0.01);

        second.getChildAt(2).performClick();
        // The delete control removes the second sticker from its parent, leaving the first as the
        // last child.
        assertEquals(first, container.getChildAt(container.getChildCount() - 1));
    }
}
