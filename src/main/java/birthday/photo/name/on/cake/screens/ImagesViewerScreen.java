/*
 * Shows the collection's images full screen in a swipeable pager and lets the user share or delete
 * the one on screen. The pager reads its paths straight from the static list
 * MyCollectionsScreen.imagesPaths, so both screens see the same entries and any deletion made
 * here. It opens at the index passed in the "Selected Pos" extra, or at 0. Deleting rebuilds the
 * adapter and moves to a nearby page. Interstitial ads show on creation and on some page changes,
 * and a banner ad loads on every resume.
 */
package birthday.photo.name.on.cake.screens;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.adapters.ImagesAdapter;
import birthday.photo.name.on.cake.extras.AdsConroller;
import birthday.photo.name.on.cake.extras.DialogsManager;
import birthday.photo.name.on.cake.handlers.DialogCallbackHandler;
import birthday.photo.name.on.cake.utils.Utility;

import java.io.File;

public class ImagesViewerScreen extends AppCompatActivity {

    ViewPager viewPager;
    Toolbar toolbar;

    /**
     * Page the pager opens on. It holds the "Selected Pos" intent extra, or 0 when the extra is
     * absent.
     */
    int selectedImageIndex;

    ImagesAdapter imagesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.images_viewer_screen);

        // initComp must run first because it finds viewPager, and both initList and initValues use
        // it.
        initComp();
        initList();
        initValues();
    }

    private void initComp() {
        toolbar = findViewById(R.id.ivs_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Collections");
        viewPager = findViewById(R.id.ivs_viewpager);

        // Runs after setTitle, which adds the title TextView to the toolbar, so the loop finds
        // that view and gives it the custom typeface and size.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setTypeface(Utility.getCustomTypeface(this));
                tv.setTextSize(25);
            }
        }

        AdsConroller.getInstance(getApplicationContext()).showInterstitialAD(getApplicationContext());
    }

    private void initList() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Shows an interstitial on every fifth page index. Selecting page 0, 5 or 10
                // triggers it; pages 1 to 4 do not.
                if (position % 5 == 0) {
                    AdsConroller.getInstance(getApplicationContext()).showInterstitialAD(getApplicationContext());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initValues() {
        selectedImageIndex = getIntent().getIntExtra("Selected Pos", 0);
        updateAdapter(selectedImageIndex);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ivs_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;

            case R.id.ivs_menu_share:

                // The index from getCurrentItem is used directly into the shared list, so an empty
                // list is skipped.
                if (MyCollectionsScreen.imagesPaths.size() > 0) {
                    Utility.sharePic(ImagesViewerScreen.this, MyCollectionsScreen.imagesPaths.get(viewPager.getCurrentItem()));
                }
                break;

            case R.id.ivs_menu_delete:

                if (MyCollectionsScreen.imagesPaths.size() > 0) {

                    DialogsManager.getManager().displayCancelDialog(ImagesViewerScreen.this, "Delete?",
                            "Are you sure, you want to delete selected Image?", "Delete", new DialogCallbackHandler() {
                                @Override
                                public void callback(String message) {
                                    // Runs only after the user confirms in the dialog. The file is
                                    // deleted before its path is removed from the shared list,
                                    // because the index stops pointing at that path once the entry
                                    // is gone.
                                    int currentPosition=viewPager.getCurrentItem();
                                    File file=new File(MyCollectionsScreen.imagesPaths.get(currentPosition));
                                    file.delete();
                                    MyCollectionsScreen.imagesPaths.remove(currentPosition);

                                    // Moves one page back and clamps at 0. Deleting index 3 shows
                                    // index 2, and deleting index 0 or 1 shows index 0.
                                    currentPosition = currentPosition - 1;
                                    if (currentPosition <= 0) {
                                        currentPosition = 0;
                                    }
                                    updateAdapter(currentPosition);
                                }
                            });
                }
                break;
        }
        return true;
    }

    private void updateAdapter(int selectedImageIndex) {
        // A new adapter is built over the shared list, not refreshed in place, and setCurrentItem
        // must follow setAdapter so the pager moves to the requested index.
        imagesAdapter = new ImagesAdapter(ImagesViewerScreen.this, MyCollectionsScreen.imagesPaths);
        viewPager.setAdapter(imagesAdapter);
        viewPager.setCurrentItem(selectedImageIndex);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume, so the banner container is refilled each time the screen returns
        // to the front.
        AdsConroller.getInstance(getApplicationContext()).showBannerAd(getApplicationContext(), (RelativeLayout) findViewById(R.id.ivs_banner_container));

    }
}
