/*
 * One smoke test builds eight screens in turn through setup. It checks that each screen reaches
 * RESUMED and, where a banner container id is listed, that an AdView is its first child. A 64×64
 * photo file and Variables.savedBitmap are prepared first, so the screens that open on an image
 * have one.
 */
package birthday.photo.name.on.cake.screens;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import birthday.photo.name.on.cake.Host;
import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.utils.Variables;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void everyScreenOpensAndItsBannerLandsInItsContainer() throws Exception {
        Host.start();
        File photo = Host.photo(new File(Host.context().getCacheDir(), "crop.png"), 64, 64, Color.RED);
        Variables.savedBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        List<Class<? extends AppCompatActivity>> screens = Arrays.asList(MainActivity.class, EditorScreen.class, EditorScreenLand.class, MoreOptionsScreen.class,
                TextEditorScreen.class, SaveScreen.class, MyCollectionsScreen.class, ImagesViewerScreen.class);
        // Parallel to screens by index; 0 marks the screens whose banner is not checked,
        // EditorScreenLand and SaveScreen.
        int[] banners = {R.id.am_banner_container, R.id.es_banner_container, 0, R.id.mos_banner_container,
                R.id.tes_banner_container, 0, R.id.mcs_banner_container, R.id.ivs_banner_container};
        for (int i = 0; i < screens.size(); i++) {
            // Every screen gets the same IMAGE_URI extra, whether or not it is the editor.
            Intent intent = new Intent(Host.context(), screens.get(i)).putExtra("IMAGE_URI", Uri.fromFile(photo).toString());
            AppCompatActivity screen = Robolectric.buildActivity(screens.get(i), intent).setup().get();
            assertEquals(Lifecycle.State.RESUMED, screen.getLifecycle().getCurrentState());
            if (banners[i] != 0) {
                assertTrue(((ViewGroup) screen.findViewById(banners[i])).getChildAt(0) instanceof AdView);
            }
        }
    }
}
