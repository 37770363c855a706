/*
 * Robolectric tests of the home screen (MainActivity). Each test builds the activity through its
 * full setup and then checks one of these: the fullscreen window, the three-column app grid, the
 * banner ad, the app feed or the popup menu's intents. Tests that wait on the feed poll with
 * Host.idleUntil, whose boolean result is asserted. The failure and offline cases change
 * Host.failing or the shadow connectivity state before building the activity, so the change is in
 * force when setup would send the feed request.
 */
package birthday.photo.name.on.cake.screens;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import birthday.photo.name.on.cake.Host;
import birthday.photo.name.on.cake.R;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so it comes ahead of any activity being built, including the
        // activities built inside the tests.
        Host.start();
    }

    @Test
    public void homeStartsFullScreenWithGridAndBanner() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // FLAG_FULLSCREEN is a single bit of the window flags, so the masked value is nonzero only
        // when the activity set it.
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        RecyclerView grid = home.findViewById(R.id.am_rv);
        // A span count of 3 means the grid lays the apps out three to a row.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        RelativeLayout banner = home.findViewById(R.id.am_banner_container);
        // The ad must be placed as the container's child at index 0, not merely somewhere inside
        // it.
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void gridKeepsActiveAppsNotInstalledAndTapOpensTheirStorePage() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = home.findViewById(R.id.am_rv);
        // The feed holds five apps: one inactive, one active but installed (this app itself).
        assertTrue(Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getItemCount() > 0;
            }
        }));
        // Five feed apps minus the inactive one and the installed one leave 3 rows.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Sticker Studio", home.appPojos.get(1).getAppName());
        // Adapter row 1 matches appPojos index 1, so this tap must open the store page of that
        // app.
        Host.tapRow(grid, 1);
        assertEquals("market://details?id=com.example.stickerstudio",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedFeedRequestShowsError() throws Exception {
        // Set before the activity exists, so its first feed request already fails and the screen
        // reports it with a toast reading "error".
        Host.failing = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "error".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    @Test
    public void offlineSendsNoRequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) Host.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports that the device is offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Snapshot of the request counter; an unchanged count after setup shows that no request
        // went out.
        int requests = Host.feedRequests;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sleep and the idle give a background request time to start and post back before the
        // counter is compared.
        Thread.sleep(500);
        Host.idle();
        assertEquals(requests, Host.feedRequests);
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.am_rv)).getAdapter().getItemCount());
    }

    @Test
    public void menuOpensStoreMailShareAndPrivacy() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.am_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu ids in the order that the assertions below expect; opened[i] holds the result of
        // items[i].
        int[] items = {R.id.mam_more_apps, R.id.mam_rate, R.id.mam_feedback, R.id.mam_share, R.id.mam_privacy};
        String[] opened = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            // Calls the popup's listener directly with each item, as a tap on that item would.
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(items[i]));
            Intent intent = shadowOf(home).getNextStartedActivity();
            // Share goes out as a chooser whose wrapped intent, in EXTRA_INTENT, carries the link
            // as text; the other items start intents whose data string is the target itself.
            opened[i] = intent.hasExtra(Intent.EXTRA_INTENT)
                    ? ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                    : intent.getDataString();
        }
        assertEquals("market://search?q=pub:Example%20Developer", opened[0]);
        assertEquals("market://details?id=birthday.photo.name.on.cake", opened[1]);
        assertEquals("mailto:" + home.getString(R.string.feedback_email), opened[2]);
        // endsWith allows words before the store link in the share text.
        assertTrue(opened[3].endsWith("https://play.google.com/store/apps/details?id=birthday.photo.name.on.cake"));
        assertEquals("https://docs.example/privacy-policy", opened[4]);
    }
}
