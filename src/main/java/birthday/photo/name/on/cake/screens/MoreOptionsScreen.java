/*
 * Editing screen for the image held in Variables.savedBitmap. The user can apply colour filters,
 * add image stickers from assets, and add text stickers styled in TextEditorScreen. Filters and
 * stickers share one horizontal RecyclerView: each button swaps in the matching adapter, and
 * clicks come back through onItemClick with a type string. Stickers are added as children of
 * frameContainer. Tapping the background or another sticker hides every sticker's controls. Saving
 * hides those controls, renders frameContainer into Variables.savedBitmap, and opens SaveScreen.
 */
package birthday.photo.name.on.cake.screens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.adapters.FiltersAdapter;
import birthday.photo.name.on.cake.adapters.StickersAdapter;
import birthday.photo.name.on.cake.extras.AdsConroller;
import birthday.photo.name.on.cake.extras.CustomFilters;
import birthday.photo.name.on.cake.handlers.ItemClickListner;
import birthday.photo.name.on.cake.stickerpack.StickerImageView;
import birthday.photo.name.on.cake.stickerpack.StickerTextView;
import birthday.photo.name.on.cake.stickerpack.StickerView;
import birthday.photo.name.on.cake.stickerpack.StickerViewHandler;
import birthday.photo.name.on.cake.utils.Utility;
import birthday.photo.name.on.cake.utils.Variables;

import com.zomato.photofilters.imageprocessors.Filter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MoreOptionsScreen extends AppCompatActivity implements StickerViewHandler, ItemClickListner {

    /**
     * Request code that marks the TextEditorScreen result handled in onActivityResult.
     */
    protected static final int TEXT_EDITOR_CODE = 1111;

    static {
        // Runs once when the class is first used, before any Filter.processFilter call in
        // onItemClick. The native image processor those filters need is loaded here.
        System.loadLibrary("NativeImageProcessor");
    }

    RecyclerView filter_Rv;
    RecyclerView.LayoutManager layoutManager;
    FiltersAdapter filtersAdapter;
    /**
     * Index 0 holds null, meaning "no filter", and the remaining indexes follow the order built in
     * addFilters. onItemClick looks up filters by the adapter position, so this order must match
     * the rows the adapter shows.
     */
    ArrayList<Filter> allFilters = new ArrayList<>();
    ImageView mainImageView;
    LinearLayout buttonsContainer;
    RelativeLayout filterContainer;
    StickersAdapter stickersAdapter;
    RelativeLayout frameContainer;
    Handler handler = new Handler();
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.more_options_screen);

        addFilters();
        initComp();
        initList();
        initValues();
    }

    private void initComp() {
        toolbar = findViewById(R.id.mos_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mainImageView = findViewById(R.id.mos_main_image);
        filterContainer = findViewById(R.id.mos_all_filter_container);
        filter_Rv = findViewById(R.id.mos_filter_rv);
        buttonsContainer = findViewById(R.id.mos_bottom_container);
        frameContainer = findViewById(R.id.mos_container);

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setTypeface(Utility.getCustomTypeface(this));
                tv.setTextSize(25);
            }
        }
    }

    private void initList() {
        frameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllControls();
            }
        });
    }

    private void initValues() {
        // savedBitmap is the source for every filter and for Reset, so it is shown as-is here and
        // is never changed in place.
        mainImageView.setImageBitmap(Variables.savedBitmap);

        filter_Rv.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filter_Rv.setLayoutManager(layoutManager);
    }

    private void addFilters() {
        allFilters.clear();
        // The null placeholder keeps adapter position 0 as "original image". onItemClick checks
        // for pos 0 before calling processFilter, so the null is never used.
        allFilters.add(null);
        allFilters.add(CustomFilters.getAweStruckVibeFilter());
        allFilters.add(CustomFilters.getBlueMessFilter());
        allFilters.add(CustomFilters.getLimeStutterFilter());
        allFilters.add(CustomFilters.getNightWhisperFilter());
        allFilters.add(CustomFilters.getStarLitFilter());
        allFilters.add(CustomFilters.getSaturationFilter1());
        allFilters.add(CustomFilters.getSaturationFilter2());
        allFilters.add(CustomFilters.getColorFilter1());
        allFilters.add(CustomFilters.getColorFilter2());
        allFilters.add(CustomFilters.getColorFilter3());
        allFilters.add(CustomFilters.getContrastFilter());
        allFilters.add(CustomFilters.getBrightnessFilter());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mos_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;

            case R.id.mos_menu_save:

                // Sticker controls are hidden first so their handles are not drawn into the saved
                // bitmap. finish removes this screen, so Back from SaveScreen skips it.
                clearAllControls();
                Variables.savedBitmap = Utility.getViewBitmap(frameContainer);
                startActivity(new Intent(MoreOptionsScreen.this, SaveScreen.class));
                finish();
                break;
        }
        return true;
    }

    public void hideClick(View view) {
        Utility.slideDown(filterContainer);
        Utility.slideUp(buttonsContainer);
    }

    public void filterClick(View view) {
        // filter_Rv also shows stickers, so each button sets its own adapter before sliding the
        // panel up.
        filtersAdapter = new FiltersAdapter(MoreOptionsScreen.this, allFilters);
        filter_Rv.setAdapter(filtersAdapter);
        Utility.slideDown(buttonsContainer);
        Utility.slideUp(filterContainer);
    }

    public void textClick(View view) {

        startActivityForResult(new Intent(this, TextEditorScreen.class), TEXT_EDITOR_CODE);
    }

    public void stickersClick(View view) {

        stickersAdapter = new StickersAdapter(MoreOptionsScreen.this);
        filter_Rv.setAdapter(stickersAdapter);
        Utility.slideDown(buttonsContainer);
        Utility.slideUp(filterContainer);

    }

    public void ResetClick(View view) {
        mainImageView.setImageBitmap(Variables.savedBitmap);
        // Walks from the last child down because removeView shifts later children left. A forward
        // loop would skip the child that follows each removed sticker; for example, adjacent
        // stickers at 1 and 2 would leave the second one in place. Only StickerView children are
        // removed, and the main image stays.
        for (int i = frameContainer.getChildCount() - 1; i >= 0; i--) {

            if (frameContainer.getChildAt(i) instanceof StickerView) {

                StickerView stickerView = (StickerView) frameContainer.getChildAt(i);
                frameContainer.removeView(stickerView);
            }
        }
    }

    public void saveClick(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Handles every result that is not a cancel. The text, colour, size, decorations, font
        // file and style all come from the returned extras.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == TEXT_EDITOR_CODE) {
                clearAllControls();
                StickerTextView textView = new StickerTextView(this);
                textView.setText(data.getStringExtra("text"));
                textView.setTextColor(data.getIntExtra("color", 0xFFFFFF));
                // A missing "Font Size" extra gives a default size of 22.
                textView.setTextSize(data.getIntExtra("Font Size", 22));
                if (data.getBooleanExtra("strike", false)) {
                    textView.setStrikeThrough();
                }

                if (data.getBooleanExtra("underLine", false)) {
                    textView.setUnderLine();
                }

                // Loads a font only when a non-empty name is returned. The name is treated as a
                // file inside the "fonts/" assets folder.
                if (data.getStringExtra("Typeface") != null && !data.getStringExtra("Typeface").isEmpty()) {
                    textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + data.getStringExtra("Typeface")));
                }

                // Applies the style on top of whatever typeface is now set, so a custom font keeps
                // its face and only gains bold or italic.
                textView.setTypeface(textView.getTypeface(), getStyle(data.getStringExtra("Text Style")));
                frameContainer.addView(textView);
            }


        }

    }

    /**
     * Maps "Bold" and "Italic" to their Typeface constants. "Normal" and any other string map to
     * NORMAL.
     */
    private int getStyle(String stringExtra) {

        switch (stringExtra) {
            case "Bold":
                return Typeface.BOLD;

            case "Italic":
                return Typeface.ITALIC;

            case "Normal":
                return Typeface.NORMAL;

            default:
                return Typeface.NORMAL;
        }
    }

    @Override
    public void onItemClick(String TYPE, String path, int pos) {
        if (TYPE.equalsIgnoreCase("Filters")) {
            // The filter works on a copy, so savedBitmap stays the original that Reset shows.
            mainImageView.setImageBitmap(pos == 0 ? Variables.savedBitmap
                    : allFilters.get(pos).processFilter(Variables.savedBitmap.copy(Bitmap.Config.ARGB_8888, true)));
        } else if (TYPE.equalsIgnoreCase("Stickers")) {
            // The path is an asset path. The sticker is added only after decoding succeeds, so an
            // IOException leaves the frame unchanged.
            StickerImageView stickerImageView = new StickerImageView(this);
            try {
                InputStream ims = getAssets().open(path);
                stickerImageView.setImageBitmap(BitmapFactory.decodeStream(ims));
                ims.close();
                frameContainer.addView(stickerImageView);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stickerTouched(View view) {
        clearAllControls();
    }

    /**
     * Hides the controls of every StickerView child and leaves other children as they are. Taps on
     * the background and on a sticker, a new text sticker, and save all call this.
     */
    private void clearAllControls() {
        for (int i = 0; i < frameContainer.getChildCount(); i++) {

            if (frameContainer.getChildAt(i) instanceof StickerView) {
                StickerView stickerView = (StickerView) frameContainer.getChildAt(i);
                stickerView.setControlItemsHidden(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from TextEditorScreen, so an interstitial is
        // requested and the banner container is refilled each time.
        AdsConroller.getInstance(getApplicationContext()).showInterstitialAD(getApplicationContext());

        AdsConroller.getInstance(getApplicationContext()).showBannerAd(getApplicationContext(), (RelativeLayout) findViewById(R.id.mos_banner_container));
    }
}
