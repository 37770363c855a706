/*
 * Full-screen activity that loads the image named by the IMAGE_URI extra into a zoomable view and
 * lays a chosen frame over it. A horizontal list backed by FramesAdapter reports taps through
 * either listener, and both end in onFrameClick, which shows the tapped asset in the frame view.
 * The done menu item stores a bitmap of the container in Variables.savedBitmap, opens
 * MoreOptionsScreen and closes this screen. Each resume asks the shared ad manager for an
 * interstitial and attaches its banner.
 */
package birthday.photo.name.on.cake.screens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.adapters.FramesAdapter;
import birthday.photo.name.on.cake.extras.AdsConroller;
import birthday.photo.name.on.cake.handlers.FrameClickListener;
import birthday.photo.name.on.cake.handlers.ItemClickListner;
import birthday.photo.name.on.cake.utils.Utility;
import birthday.photo.name.on.cake.utils.Variables;

import com.jsibbold.zoomage.ZoomageView;

import java.io.IOException;
import java.io.InputStream;

public class EditorScreen extends AppCompatActivity implements FrameClickListener, ItemClickListner {

    ZoomageView scalableImageView;
    ImageView frameImageView;
    RecyclerView.LayoutManager layoutManager;
    Bitmap imageBitmap;
    FramesAdapter framesAdapter;
    RecyclerView recyclerView;
    FrameLayout container;
    Toolbar toolbar;

    static {
        // The static block runs once, when the class is loaded, so the native library is in place
        // before onCreate.
        System.loadLibrary("NativeImageProcessor");
    }

    ImageView test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the platform throws if a
        // feature is requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.editor_screen);
        // initValues depends on the views found in initComp, so the two must run in this order.
        initComp();
        initList();
        initValues();
    }

    private void initList() {

    }

    private void initComp() {
        toolbar = findViewById(R.id.es_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns a bar here only because setSupportActionBar ran just before.
        // The up arrow it enables arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        scalableImageView = findViewById(R.id.es_img_scale);
        frameImageView = findViewById(R.id.es_img_frame);
        recyclerView = findViewById(R.id.es_rv);
        container = findViewById(R.id.es_container);
        test = findViewById(R.id.test);

        // Restyles every TextView child the toolbar has at this point. This is how its title text
        // gets the custom typeface and a size of 25sp.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setTypeface(Utility.getCustomTypeface(EditorScreen.this));
                tv.setTextSize(25);
            }
        }
    }


    private void initValues() {
        try {
            // If the image cannot be read, the exception is only logged and the zoom view stays
            // empty. The frame list below is still set up.
            imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                    Uri.parse(getIntent().getStringExtra("IMAGE_URI")));
            scalableImageView.setImageBitmap(imageBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

        layoutManager = new LinearLayoutManager(EditorScreen.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        framesAdapter = new FramesAdapter(EditorScreen.this);
        recyclerView.setAdapter(framesAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.es_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.es_menu_done:
                // The bitmap Utility.getViewBitmap builds from the container reaches the next
                // screen through the static Variables field, not through the intent.
                Variables.savedBitmap = Utility.getViewBitmap(container);
                startActivity(new Intent(EditorScreen.this, MoreOptionsScreen.class));
                finish();
                break;
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, including unhandled ones, so no menu event falls through to
        // default handling.
        return true;
    }

    @Override
    public void onFrameClick(String frameName) {
        try {
            // frameName is a path inside the app's assets. If the asset is missing, the exception
            // is logged and the previous frame stays.
            InputStream ims = getAssets().open(frameName);
            frameImageView.setImageBitmap(BitmapFactory.decodeStream(ims));
            ims.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(String TYPE, String path, int pos) {
        // Type and position are ignored; every item is treated as a frame path.
        onFrameClick(path);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other activities. An interstitial can
        // therefore show each time this screen comes back while one is loaded.
        AdsConroller.getInstance(getApplicationContext()).showInterstitialAD(getApplicationContext());
        AdsConroller.getInstance(getApplicationContext()).showBannerAd(getApplicationContext(),
                (RelativeLayout) findViewById(R.id.es_banner_container));
    }
}
