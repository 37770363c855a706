/*
 * Drives the main looper by hand under Robolectric. idleUntil polls the grid adapter's count, and
 * then a fixed loop advances the looper's clock while real time also passes. The screenshot reuses
 * Utility.getViewBitmap on the window's decor view, and print walks the view tree depth first.
 */
package birthday.photo.name.on.cake;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import birthday.photo.name.on.cake.screens.MainActivity;
import birthday.photo.name.on.cake.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The app's start, not a test (run by name): the host's part, then MainActivity, the launcher,
 * resumed; waits for the more-apps feed, writes target/home.png and prints what home shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        Host.start();
        // setup takes the activity from create through resume and makes it visible, so its views
        // exist and are laid out.
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = home.findViewById(R.id.am_rv);
        // Gives up after ten seconds if no app arrives; the run then goes on, and the grid reports
        // 0 apps.
        Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getItemCount() > 0;
            }
        });
        // The icons arrive on Picasso's threads; its batches wait on the looper's clock.
        for (int i = 0; i < 50; i++, Thread.sleep(20)) {
            // Fifty 20 ms steps give the icon loads about one second of both real and looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        View root = home.getWindow().getDecorView();
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            Utility.getViewBitmap(root).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen (" + home.getClass().getSimpleName() + ", resumed):");
        print(root);
        System.out.println("More-apps grid: " + grid.getAdapter().getItemCount() + " apps");
        System.out.println("Screenshot: target/home.png");
    }

    private static void print(View view) {
        // isShown is false under a hidden or gone ancestor, so only text a user would see is
        // printed.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
