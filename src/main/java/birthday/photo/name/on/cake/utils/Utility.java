/*
 * Stateless static helpers used by the screens. The store helpers try a market: link first and
 * fall back, through openStore, to the same page on the web when no app handles it. Sharing goes
 * through a system chooser, with pictures exposed as content Uris from the app's FileProvider.
 * getViewBitmap and savePic together turn a drawn view into a PNG file in the app folder.
 */
package birthday.photo.name.on.cake.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.animation.TranslateAnimation;

import birthday.photo.name.on.cake.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers shared by the screens: connectivity, files, sharing, store links and panel
 * animations.
 */
public class Utility {
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, so this reports false both when offline and when a network
        // exists but isn't connected.
        return info != null && info.isConnected();
    }

    public static boolean isPermissionApproved(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            // A lookup with no flags only tests presence; NameNotFoundException is the
            // not-installed signal and becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Typeface getCustomTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
    }

    /** Draws the view, at its current size, into a new bitmap. */
    public static Bitmap getViewBitmap(View view) {
        // The view must be laid out first, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap as a new PNG in the app's folder (the one MyCollectionsScreen lists). */
    public static File savePic(Context context, Bitmap bitmap) {
        // The folder is named from the short app name string. mkdirs returns false when the folder
        // already exists, and that result is not used.
        File dir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name_short));
        dir.mkdirs();
        String name = "IMG_" + System.currentTimeMillis();
        File file = new File(dir, name + ".png");
        // A suffix keeps two saves in the same millisecond from overwriting each other.
        for (int i = 1; file.exists(); i++) {
            // If IMG_t.png and IMG_t_1.png both exist, the loop settles on IMG_t_2.png.
            file = new File(dir, name + "_" + i + ".png");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void sharePic(Context context, String path) {
        // The authority is the package name plus .fileprovider, which has to match a declared
        // FileProvider whose roots cover the path, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the content Uri; without it the target can't
        // open the image.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the app name, a space and the web store link for this package.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + " " + STORE_URL + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /** Opens the package's store page in the store app, or on the web without one. */
    public static void rateApp(Context context, String packageName) {
        openStore(context, "market://details?id=" + packageName, STORE_URL + packageName);
    }

    public static void OpenPlayStore(Context context) {
        rateApp(context, context.getPackageName());
    }

    public static void moreApps(Context context, String developerName) {
        // Encoding turns spaces into %20, so a name with spaces stays in one query value.
        String name = Uri.encode(developerName);
        openStore(context, "market://search?q=pub:" + name, "https://play.google.com/store/apps/developer?id=" + name);
    }

    private static void openStore(Context context, String marketUrl, String webUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException e) {
            // Only a missing market handler leads here; the web Uri then goes through openUrls,
            // which catches nothing itself.
            openUrls(context, webUrl);
        }
    }

    public static void feedback(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + context.getString(R.string.app_name));
        context.startActivity(intent);
    }

    public static void fbLike(Context context) {
        openUrls(context, context.getString(R.string.fb_page_url));
    }

    public static void openUrls(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Shows the view, sliding it up from below its own height. */
    public static void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        // fromY is the view's height, so the view starts one full height below its place; a view
        // with zero height shows no motion.
        TranslateAnimation animation = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /** Hides the view at once; its parent keeps drawing it until the slide down ends. */
    public static void slideDown(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, view.getHeight());
        animation.setDuration(300);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }
}
