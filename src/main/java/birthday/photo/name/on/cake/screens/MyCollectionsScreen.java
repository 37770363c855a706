/*
 * Shows the files found in the app's folder on external storage as a two-column grid, and opens a
 * viewer when one is tapped. onCreate sets up the toolbar, grid and adapter once. onResume then
 * rescans the folder into the static imagesPaths list and tells the adapter to redraw. Because the
 * list is static, every instance shares it, and each rescan refills it in place rather than
 * replacing it.
 */
package birthday.photo.name.on.cake.screens;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.adapters.CollectionAdapter;
import birthday.photo.name.on.cake.extras.AdsConroller;
import birthday.photo.name.on.cake.handlers.ItemClickListner;
import birthday.photo.name.on.cake.utils.Utility;

import java.io.File;
import java.util.ArrayList;

public class MyCollectionsScreen extends AppCompatActivity implements ItemClickListner {
    Toolbar toolbar;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * The adapter is built with this object. The grid is refreshed only by notifyDataSetChanged
     * after the list is edited in place.
     */
    public static ArrayList<String> imagesPaths = new ArrayList<>();
    CollectionAdapter collectionAdapter;
    TextView tv_no_collections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.my_collections_screen);
        initComp();
        initList();
        initValues();
        AdsConroller.getInstance(getApplicationContext()).showInterstitialAD(getApplicationContext());
        AdsConroller.getInstance(getApplicationContext()).showBannerAd(getApplicationContext(), (RelativeLayout) findViewById(R.id.mcs_banner_container));
    }

    private void initComp() {
        toolbar = findViewById(R.id.mcs_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Collections");
        recyclerView = findViewById(R.id.mcs_rv);
        tv_no_collections = findViewById(R.id.mcs_no_collections);
        // apply the custom font to the toolbar title
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            // Only TextView children are restyled, which is how the toolbar's title is reached.
            // The one-argument setTextSize reads 25 as scaled pixels.
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface customTypeface = Utility.getCustomTypeface(this);
                tv.setTypeface(customTypeface);
                tv.setTextSize(25);
            }
        }
    }

    private void initList() {

    }

    private void initValues() {
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        collectionAdapter = new CollectionAdapter(this, imagesPaths);
        recyclerView.setAdapter(collectionAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, after onCreate has built the adapter, so images
        // saved since the last visit are picked up.
        updateLocalImages();
        collectionAdapter.notifyDataSetChanged();
    }

    public void updateLocalImages() {
        imagesPaths.clear();
        // Scans the folder named by the app_name_short string directly under the external storage
        // root. Every entry is listed, with no check on file type, in whatever order listFiles
        // returns.
        File external = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name_short));
        if (external.isDirectory()) {
            File[] files = external.listFiles();
            // listFiles returns null on an I/O error. That case, an empty folder or a missing
            // folder all leave the list empty, which shows the no-collections message below.
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    imagesPaths.add(files[i].getAbsolutePath());
                }
            }
        }
        if (imagesPaths.size() > 0) tv_no_collections.setVisibility(View.GONE);
        else tv_no_collections.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow closes the screen, but true is returned for every item, so each item
        // counts as handled here.
        if (item.getItemId() == android.R.id.home) finish();
        return true;
    }


    @Override
    public void onItemClick(String imagePath, String dirPath, int clickedPos) {
        // Only the clicked position is sent in the extra; the path and directory arguments are not
        // used.
        Intent intent = new Intent(this, ImagesViewerScreen.class);
        intent.putExtra("Selected Pos", clickedPos);
        startActivity(intent);
    }
}
