/*
 * Robolectric tests of the text editor. The screen edits one TextView, tes_main_text, through
 * dialogs, a font list, a size SeekBar and style toggles, and it returns the settings as result
 * extras when Done or Up finishes it. The helpers click and idle, dig views out of the latest
 * AlertDialog with a depth-first search, press its OK button, and trigger Done, which must set
 * RESULT_OK. Recorded captures the result at the first finish, so the Up test can read what the
 * caller receives.
 */
package birthday.photo.name.on.cake.screens;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import birthday.photo.name.on.cake.Host;
import birthday.photo.name.on.cake.R;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextEditorTest {
    TextEditorScreen screen;
    /**
     * The text being edited; its text, colour and paint flags are what the tests inspect.
     */
    TextView text;

    @Before
    public void setUp() throws Exception {
        Host.start();
        screen = Robolectric.buildActivity(TextEditorScreen.class).setup().get();
        text = screen.findViewById(R.id.tes_main_text);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        Host.idle();
    }

    /**
     * Depth-first search that returns the first view of the type, counting the view itself; it
     * returns null if none matches, and a non-group view can only match itself.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static AlertDialog dialog() {
        // Cast to the support AlertDialog so getButton is available to ok().
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    /**
     * Done must finish with RESULT_OK; its result intent carries the extras that the tests check.
     */
    private Intent done() {
        shadowOf(screen).clickMenuItem(R.id.tdsm_done);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    /** Keeps the result as it stands at the first finish, which is what the caller receives. */
    public static class Recorded extends TextEditorScreen {
        /**
         * Set only on the first finish, so a later finish cannot overwrite the result the caller
         * received.
         */
        Intent sent;

        @Override
        public void finish() {
            // isFinishing is false only before the first super.finish call, which marks the first
            // call.
            if (!isFinishing()) sent = shadowOf(this).getResultIntent();
            super.finish();
        }
    }

    @Test
    public void upReturnsTheEditedText() {
        Recorded up = Robolectric.buildActivity(Recorded.class).setup().get();
        ((TextView) up.findViewById(R.id.tes_main_text)).setText("Party");
        // android.R.id.home is the Up button; it must also return the text under the "text" extra.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertEquals("Party", up.sent.getStringExtra("text"));
    }

    @Test
    public void textColourFontSizeAndStyleComeBackAsExtras() throws Exception {
        click(R.id.tes_text);
        // The text dialog opens prefilled with the current text, "Sample Text".
        assertEquals("Sample Text", find(dialog().getWindow().getDecorView(), EditText.class).getText().toString());
        find(dialog().getWindow().getDecorView(), EditText.class).setText("Happy Birthday");
        ok();
        assertEquals("Happy Birthday", text.getText().toString());

        click(R.id.tes_color);
        ColorPickerView wheel = find(dialog().getWindow().getDecorView(), ColorPickerView.class);
        // A touch at the centre of the wheel picks white, yet the text keeps its default colour
        // until OK applies the choice.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f,
                wheel.getHeight() / 2f, 0));
        assertEquals(ContextCompat.getColor(screen, R.color.colorPrimaryDark), text.getCurrentTextColor());
        ok();
        assertEquals(Color.WHITE, text.getCurrentTextColor());

        click(R.id.tes_font);
        RecyclerView fonts = screen.findViewById(R.id.tes_typeface_rv);
        // The font button shows the typeface list and the size button hides it again.
        assertTrue(fonts.isShown());
        Host.tapRow(fonts, 1);
        click(R.id.tes_size);
        assertFalse(fonts.isShown());
        ((SeekBar) screen.findViewById(R.id.tes_sb_font)).setProgress(40);
        click(R.id.tes_bold);
        click(R.id.tes_underline);
        click(R.id.tes_strike);

        Intent result = done();
        assertEquals("Happy Birthday", result.getStringExtra("text"));
        assertEquals(Color.WHITE, result.getIntExtra("color", 0));
        // The typeface extra is the asset file name at index 1 of "fonts", which matches row 1
        // tapped above.
        assertEquals(screen.getAssets().list("fonts")[1], result.getStringExtra("Typeface"));
        assertEquals(40, result.getIntExtra("Font Size", 0));
        assertEquals("Bold", result.getStringExtra("Text Style"));
        assertTrue(result.getBooleanExtra("underLine", false));
        assertTrue(result.getBooleanExtra("strike", false));
    }

    @Test
    public void underlineAndStrikeToggleAndClearAllResets() {
        // Mask of the underline and strike-through bits, so both can be checked in one comparison.
        int lines = Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG;
        click(R.id.tes_underline);
        // A second click turns underline off, so the toggle flips on each press.
        click(R.id.tes_underline);
        assertEquals(0, text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        click(R.id.tes_strike);
        click(R.id.tes_underline);
        ((SeekBar) screen.findViewById(R.id.tes_sb_font)).setProgress(60);
        text.setText("Party");
        text.setTextColor(Color.GREEN);
        assertEquals(lines, text.getPaintFlags() & lines);

        // Clear resets both line flags and the text, and it resets the size to 22 and the colour
        // to colorPrimaryDark, as the result extras show.
        click(R.id.tes_clear);
        assertEquals(0, text.getPaintFlags() & lines);
        assertEquals("Sample Text", text.getText().toString());
        Intent result = done();
        // The default of true makes this fail if the extra is missing, so it proves that the extra
        // is present and false.
        assertFalse(result.getBooleanExtra("underLine", true));
        assertFalse(result.getBooleanExtra("strike", true));
        assertEquals(22, result.getIntExtra("Font Size", 0));
        assertEquals(ContextCompat.getColor(screen, R.color.colorPrimaryDark), result.getIntExtra("color", 0));
    }
}
