/*
 * Lets the user edit a piece of text and its styling, then returns the result to the calling
 * activity. Each button calls a public click method that first closes the open bottom panel,
 * tracked in openView. It then changes mainText and records the change in textSize, textStyle,
 * selectedFontName, isUnderLine or isStrikeThrough. The text dialog opened by enterText gets this
 * activity as its callback handler. Done or Up packs those fields and the current text colour into
 * the result Intent and finishes.
 */
package birthday.photo.name.on.cake.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.adapters.TypefacesAdapter;
import birthday.photo.name.on.cake.extras.AdsConroller;
import birthday.photo.name.on.cake.extras.DialogsManager;
import birthday.photo.name.on.cake.handlers.DialogCallbackHandler;
import birthday.photo.name.on.cake.utils.Utility;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class TextEditorScreen extends AppCompatActivity implements DialogCallbackHandler {

    Toolbar toolbar;
    RecyclerView typefaceRv;
    TypefacesAdapter typefacesAdapter;
    RecyclerView.LayoutManager layoutManager;
    TextView mainText;
    boolean isUnderLine, isStrikeThrough;
    RelativeLayout font_size_sb_layout, typeface_layout;
    SeekBar fontSizeSeekBar;
    TextView tv_fontSize;
    View openView;
    /**
     * Size in dp, used at start and by clearAll. Seek bar progress is read as the same dp unit.
     */
    int defaultTextSize = 22;
    /**
     * Last chosen size in dp, sent as the Font Size extra without conversion to pixels.
     */
    int textSize;
    String textStyle = "Normal";
    String selectedFontName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.text_editor_screen);
        initComponents();
        // Because the listener is attached first, the setProgress call in initValues reaches
        // onProgressChanged whenever the progress changes. The label, text size and textSize are
        // then set through that same path.
        initListeners();
        initValues();
        AdsConroller.getInstance(getApplicationContext()).showInterstitialAD(getApplicationContext());
        AdsConroller.getInstance(getApplicationContext()).showBannerAd(getApplicationContext(), (RelativeLayout) findViewById(R.id.tes_banner_container));
    }

    void initComponents() {
        toolbar = findViewById(R.id.tes_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mainText = findViewById(R.id.tes_main_text);
        mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(defaultTextSize));
        font_size_sb_layout = findViewById(R.id.tes_font_seekbar_layout);
        fontSizeSeekBar = findViewById(R.id.tes_sb_font);
        tv_fontSize = findViewById(R.id.tes_tv_font_size);
        typeface_layout = findViewById(R.id.tes_typeface_layout);
        typefaceRv = findViewById(R.id.tes_typeface_rv);

    }

    void initListeners() {
        fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_fontSize.setText("" + progress);
                // Progress is taken as dp and converted, so a progress of 0 gives a text size of 0
                // px.
                mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(progress));
                textSize = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    void initValues() {
        textSize = defaultTextSize;
        tv_fontSize.setText("" + textSize);
        fontSizeSeekBar.setProgress(textSize);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        typefaceRv.setHasFixedSize(true);
        typefaceRv.setLayoutManager(layoutManager);
        typefacesAdapter = new TypefacesAdapter(this);
        typefaceRv.setAdapter(typefacesAdapter);

    }

    public void updateTextTypeface(String fontName) {
        selectedFontName = fontName;
        // The name is taken as a file under assets/fonts; createFromAsset throws if no such asset
        // exists.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + fontName);
        mainText.setTypeface(typeface);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tds_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // falls through: Up returns the edited text as Done does
            case R.id.tdsm_done:

                Intent intent = new Intent();
                // Done and Up both send RESULT_OK with all seven extras. selectedFontName stays
                // null if no typeface was picked, and textStyle holds only the last of Normal,
                // Bold or Italic.
                intent.putExtra("text", mainText.getText());
                intent.putExtra("Text Style", textStyle);
                intent.putExtra("Typeface", selectedFontName);
                intent.putExtra("underLine", isUnderLine);
                intent.putExtra("strike", isStrikeThrough);
                intent.putExtra("color", mainText.getCurrentTextColor());
                intent.putExtra("Font Size", textSize);
                setResult(RESULT_OK, intent);
                finish();

        }

        // True is returned for every item, including ones matched by neither case.
        return true;
    }


    @Override
    public void callback(String text) {
        // Receives the text from the dialog opened in enterText and replaces the current text with
        // it.
        mainText.setText(text);
    }

    public void enterText(View view) {
        hideOpenLayout();
        DialogsManager.getManager().displayTextDialog(this, mainText.getText().toString(), this);
    }

    public void colorPicker(View view) {
        hideOpenLayout();
        // Picking a colour on the wheel changes nothing. Only the ok button applies it, and cancel
        // leaves the text colour as it was.
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .initialColor(mainText.getCurrentTextColor())
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        mainText.setTextColor(selectedColor);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })

                .build()
                .show();
    }


    public void fontClick(View view) {
        hideOpenLayout();
        // Any open panel is closed first so that at most one is up. This one is then recorded so
        // the next action can slide it back down.
        Utility.slideUp(typeface_layout);
        openView = typeface_layout;
    }

    public void sizeClick(View view) {
        hideOpenLayout();
        Utility.slideUp(font_size_sb_layout);
        openView = font_size_sb_layout;
    }

    public void normalClick(View view) {
        hideOpenLayout();
        // Typeface.create with NORMAL builds a plain variant of the current typeface. The
        // two-argument setTypeface calls in boldClick and ItalicClick instead apply a style to the
        // current typeface.
        mainText.setTypeface(Typeface.create(mainText.getTypeface(), Typeface.NORMAL));
        textStyle = "Normal";
    }

    public void boldClick(View view) {
        hideOpenLayout();
        mainText.setTypeface(mainText.getTypeface(), Typeface.BOLD);
        // textStyle records only the most recent style button pressed.
        textStyle = "Bold";

    }

    public void ItalicClick(View view) {
        hideOpenLayout();
        mainText.setTypeface(mainText.getTypeface(), Typeface.ITALIC);
        textStyle = "Italic";
    }

    public void underLineClick(View view) {
        hideOpenLayout();
        if (isUnderLine) {
            // ANDing with the inverted flag clears only the underline bit and keeps the other
            // paint flags. The OR below sets that bit, and the boolean then flips to match.
            mainText.setPaintFlags(mainText.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
        } else {
            mainText.setPaintFlags(mainText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        isUnderLine = !isUnderLine;
    }

    public void strikeThroughClick(View view) {
        hideOpenLayout();
        if (isStrikeThrough) {
            // Same toggle as underLineClick, applied to the strike-through bit.
            mainText.setPaintFlags(mainText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        } else {
            mainText.setPaintFlags(mainText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        isStrikeThrough = !isStrikeThrough;
    }

    public void clearAll(View view) {
        hideOpenLayout();
        isUnderLine = false;
        isStrikeThrough = false;
        mainText.setPaintFlags(mainText.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
        mainText.setPaintFlags(mainText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        // setTypeface(null, NORMAL) drops the style and setTypeface(null) returns to the default
        // font. Size, colour, text and seek bar are then set back to their starting values.
        mainText.setTypeface(null, Typeface.NORMAL);
        mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(defaultTextSize));
        mainText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        mainText.setTypeface(null);
        mainText.setText("Sample Text");
        tv_fontSize.setText("" + defaultTextSize);
        // setProgress repeats the size update through the listener when the progress differs.
        // textSize is assigned afterwards, so it holds the default in either case.
        fontSizeSeekBar.setProgress(defaultTextSize);
        textSize = defaultTextSize;
    }


    void hideOpenLayout() {
        // openView is null when no panel is open, so repeated calls only clear the field.
        if (openView != null) {
            Utility.slideDown(openView);
        }
        openView = null;
    }

    public int pxToDp(int px) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Scales by the screen's horizontal dpi over the 160 dpi baseline. At xdpi 320, 22 dp
        // gives 22 × 2 = 44 px; at xdpi 240 it gives 22 × 1.5 = 33 px.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    public void hideFontSeekBarLayout(View view) {
        // openView is left set, so the next hideOpenLayout also calls slideDown on this panel.
        Utility.slideDown(font_size_sb_layout);
    }

    public void hideTypefaceLayout(View view) {
        Utility.slideDown(typeface_layout);
    }
}
