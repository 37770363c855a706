package birthday.photo.name.on.cake;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the phone and the network do for the app under Robolectric: the manifest's providers are
 * created, and the more-apps feed stand-in (the files of stubs/feed) is served on this machine, at the port
 * of Variables.MORE_APPS_URL.
 */
public class Host {
    /** Requests the feed server has answered; with failing set, it answers 500. */
    public static volatile int feedRequests;
    public static volatile boolean failing;
    private static HttpServer server;

    public static void start() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "birthday.photo.name.on.cake.com.squareup.picasso");
        Robolectric.buildContentProvider(FileProvider.class).create();
        // FileProvider keeps the folders it was set up with; each test has new ones.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        failing = false;
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8099), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                feedRequests++;
                Path file = Paths.get("stubs/feed", exchange.getRequestURI().getPath()).normalize();
                byte[] body = failing || !Files.isRegularFile(file) ? new byte[0] : Files.readAllBytes(file);
                exchange.sendResponseHeaders(body.length > 0 ? 200 : 500, body.length > 0 ? body.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    /** Runs the main looper, its clock going on, until the condition holds, for ten seconds at most. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return true;
        }
        return false;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the row of a list as a user would, scrolling it into view first. */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A photo: a PNG of one colour. */
    public static File photo(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
