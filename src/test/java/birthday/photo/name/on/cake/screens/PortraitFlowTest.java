/*
 * Robolectric tests of the portrait path after cropping. EditorScreen lays a frame over the photo,
 * and Done renders the frame into Variables.savedBitmap and opens MoreOptionsScreen.
 * MoreOptionsScreen shows that bitmap and offers filters, stickers, reset and save.
 * openMoreOptions fills savedBitmap with one flat colour before building the screen, so filtered
 * can read a single pixel and check each filter's effect channel by channel against the known
 * input.
 */
package birthday.photo.name.on.cake.screens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import birthday.photo.name.on.cake.Host;
import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.stickerpack.StickerImageView;
import birthday.photo.name.on.cake.utils.Variables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PortraitFlowTest {
    /**
     * The flat input colour (120, 100, 80); the filter checks compare the output against these
     * three values.
     */
    static final int PHOTO = Color.rgb(120, 100, 80);
    MoreOptionsScreen options;
    ImageView shown;
    RelativeLayout container;

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    private void openMoreOptions() {
        // More options reads its picture from Variables.savedBitmap, so the bitmap is set to a
        // 40×40 fill before the activity is built.
        Variables.savedBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Variables.savedBitmap.eraseColor(PHOTO);
        options = Robolectric.buildActivity(MoreOptionsScreen.class).setup().get();
        shown = options.findViewById(R.id.mos_main_image);
        container = options.findViewById(R.id.mos_container);
    }

    private void click(int id) {
        options.findViewById(id).performClick();
        // Idles after the click so that work posted by the click finishes before the asserts.
        Host.idle();
    }

    /** The colour of the picture that more options shows after a tap on that filter. */
    private int[] filtered(int position) {
        // Taps a filter row and then samples the centre pixel (20, 20); the input is uniform, so
        // one pixel stands for the whole picture.
        Host.tapRow((RecyclerView) options.findViewById(R.id.mos_filter_rv), position);
        int pixel = ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(20, 20);
        return new int[]{Color.red(pixel), Color.green(pixel), Color.blue(pixel)};
    }

    @Test
    public void portraitEditorLaysTheFrameAndDoneOpensMoreOptions() throws Exception {
        File photo = Host.photo(new File(Host.context().getCacheDir(), "crop.png"), 64, 64, Color.RED);
        EditorScreen editor = Robolectric.buildActivity(EditorScreen.class, new Intent(Host.context(),
                EditorScreen.class).putExtra("IMAGE_URI", Uri.fromFile(photo).toString())).setup().get();
        ImageView frame = editor.findViewById(R.id.es_img_frame);
        // Tapping frame row 1 must give the frame view a drawable.
        Host.tapRow((RecyclerView) editor.findViewById(R.id.es_rv), 1);
        assertNotNull(frame.getDrawable());
        shadowOf(editor).clickMenuItem(R.id.es_menu_done);
        // Done renders the container into Variables.savedBitmap, which gets the container's width.
        assertEquals(((FrameLayout) editor.findViewById(R.id.es_container)).getWidth(), Variables.savedBitmap.getWidth());
        assertEquals(MoreOptionsScreen.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void moreOptionsFiltersStickersResetHideAndSave() {
        openMoreOptions();
        View filters = options.findViewById(R.id.mos_all_filter_container);
        View buttons = options.findViewById(R.id.mos_bottom_container);
        click(R.id.mos_filter);
        assertEquals(View.VISIBLE, filters.getVisibility());
        assertEquals(View.GONE, buttons.getVisibility());
        // 13 rows: row 0 and twelve filters.
        assertEquals(13, ((RecyclerView) options.findViewById(R.id.mos_filter_rv)).getAdapter().getItemCount());
        // Filter 12 adds 30 to green, 100 to 130, and row 0 brings back the unfiltered 100, so row
        // 0 undoes a filter.
        assertEquals(130, filtered(12)[1]);
        assertEquals(100, filtered(0)[1]);

        click(R.id.mos_hide);
        assertEquals(View.GONE, filters.getVisibility());
        assertEquals(View.VISIBLE, buttons.getVisibility());
        click(R.id.mos_stickers);
        // Sticker mode reuses the mos_filter_rv list; tapping row 0 adds a StickerImageView as the
        // container's last child.
        Host.tapRow((RecyclerView) options.findViewById(R.id.mos_filter_rv), 0);
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof StickerImageView);

        click(R.id.mos_reset);
        // Reset shows the very same savedBitmap object again and removes the sticker, which leaves
        // one child.
        assertSame(Variables.savedBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        assertEquals(1, container.getChildCount());

        Bitmap original = Variables.savedBitmap;
        // Save replaces savedBitmap with a new bitmap and opens SaveScreen.
        shadowOf(options).clickMenuItem(R.id.mos_menu_save);
        assertNotEquals(original, Variables.savedBitmap);
        assertEquals(SaveScreen.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachFilterChangesThePictureAsItsNameSays() {
        openMoreOptions();
        click(R.id.mos_filter);
        int[] photo = {120, 100, 80};
        // Indexed by filter position; index 0 stays null because row 0 is not measured here.
        int[][] f = new int[13][];
        for (int position = 1; position <= 12; position++) {
            f[position] = filtered(position);
        }
        // Awe struck vibe and night whisper bend every channel's curve.
        assertTrue(f[1][0] != photo[0] && f[1][2] != photo[2] && f[4][0] != photo[0] && f[4][2] != photo[2]);
        // Blue mess bends red down, then lifts every channel by 30.
        assertTrue(f[2][0] < photo[0] && f[2][1] == photo[1] + 30);
        // Lime stutter darkens blue alone; star lit darkens the midtones.
        assertTrue(f[3][2] < photo[2] && f[3][0] == photo[0]);
        // Star lit lowers both red and blue below the input.
        assertTrue(f[5][0] < photo[0] && f[5][2] < photo[2]);
        // Saturation spreads the channels apart, the second filter more.
        assertTrue(spread(f[6]) > 40 && spread(f[7]) > spread(f[6]));
        // The colour overlays tint yellow, cyan and magenta: the channel each lacks drops most.
        assertEquals(2, mostLowered(photo, f[8]));
        assertEquals(0, mostLowered(photo, f[9]));
        assertEquals(1, mostLowered(photo, f[10]));
        // Contrast pushes the channels away from the middle grey; brightness adds 30.
        assertTrue(spread(f[11]) > 40 && f[11][2] < photo[2]);
        assertEquals(photo[1] + 30, f[12][1]);
    }

    /**
     * Returns the index of the channel with the largest drop from photo to rgb; the strict
     * comparison keeps the lower index on ties. Example: photo {120, 100, 80} and rgb {110, 95,
     * 50} drop by 10, 5 and 30, which gives 2.
     */
    private static int mostLowered(int[] photo, int[] rgb) {
        int channel = 0;
        for (int i = 1; i < 3; i++) {
            if (photo[i] - rgb[i] > photo[channel] - rgb[channel]) channel = i;
        }
        return channel;
    }

    private static int spread(int[] rgb) {
        // Max minus min of the three channels; for the input (120, 100, 80) this is 40.
        return Math.max(rgb[0], Math.max(rgb[1], rgb[2])) - Math.min(rgb[0], Math.min(rgb[1], rgb[2]));
    }
}
