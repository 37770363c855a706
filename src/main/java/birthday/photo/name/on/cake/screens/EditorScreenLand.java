/*
 * Landscape editing activity that shows the IMAGE_URI image in a zoomable view. The user can add a
 * frame, image stickers and text stickers to a shared container. One horizontal list switches
 * between the frame and sticker adapters, and onItemClick either loads the tapped asset into the
 * frame view or adds a new sticker to the container. Text comes back from TextEditorScreen as
 * intent extras and becomes a StickerTextView. Every sticker's controls are hidden before the
 * container is stored in Variables.savedBitmap for SaveScreen.
 */
package birthday.photo.name.on.cake.screens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.adapters.FramesAdapter;
import birthday.photo.name.on.cake.adapters.StickersAdapter;
import birthday.photo.name.on.cake.extras.AdsConroller;
import birthday.photo.name.on.cake.handlers.ItemClickListner;
import birthday.photo.name.on.cake.stickerpack.StickerImageView;
import birthday.photo.name.on.cake.stickerpack.StickerTextView;
import birthday.photo.name.on.cake.stickerpack.StickerView;
import birthday.photo.name.on.cake.stickerpack.StickerViewHandler;
import birthday.photo.name.on.cake.utils.Utility;
import birthday.photo.name.on.cake.utils.Variables;

import com.jsibbold.zoomage.ZoomageView;

import java.io.IOException;
import java.io.InputStream;

public class EditorScreenLand extends AppCompatActivity implements ItemClickListner, StickerViewHandler {

    /**
     * Request code that onActivityResult checks to recognise results coming back from
     * TextEditorScreen.
     */
    protected static final int TEXT_EDITOR_CODE = 1111;
    ZoomageView scalableImageView;
    ImageView frameImageView;
    RecyclerView.LayoutManager layoutManager;
    Bitmap imageBitmap;
    FramesAdapter framesAdapter;
    StickersAdapter stickersAdapter;
    RecyclerView recyclerView;
    RelativeLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.editor_screen_land);
        initComp();
        initList();
        initValues();
        // Unlike EditorScreen, the interstitial is requested only once, in onCreate rather than on
        // every resume, and no banner is attached.
        AdsConroller.getInstance(getApplicationContext()).showInterstitialAD(getApplicationContext());
    }


    private void initComp() {
        scalableImageView = findViewById(R.id.es_img_scale);
        frameImageView = findViewById(R.id.es_img_frame);
        recyclerView = findViewById(R.id.esl_rv);
        container = findViewById(R.id.es_container);
    }


    private void initValues() {
        try {
            imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                    Uri.parse(getIntent().getStringExtra("IMAGE_URI")));
            scalableImageView.setImageBitmap(imageBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

        layoutManager = new LinearLayoutManager(EditorScreenLand.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        framesAdapter = new FramesAdapter(EditorScreenLand.this);
        stickersAdapter = new StickersAdapter(EditorScreenLand.this);
        recyclerView.setAdapter(framesAdapter);
    }

    public void framesClick(View v) {
        // Tapping while the frame list is showing hides it. Otherwise the list is shown with the
        // frame adapter, switching over from stickers if needed.
        if (recyclerView.getAdapter() instanceof FramesAdapter && recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(framesAdapter);
    }

    public void textClick(View v) {
        startActivityForResult(new Intent(EditorScreenLand.this, TextEditorScreen.class), TEXT_EDITOR_CODE);
    }

    public void stickersClick(View v) {
        // Same toggle as framesClick, keyed to the sticker adapter.
        if (recyclerView.getAdapter() instanceof StickersAdapter && recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(stickersAdapter);
    }

    public void DoneClick(View v) {
        // Controls are hidden before the capture. Unlike EditorScreen's done action, this screen
        // stays open underneath SaveScreen.
        clearAllControls();
        Variables.savedBitmap = Utility.getViewBitmap(container);
        startActivity(new Intent(EditorScreenLand.this, SaveScreen.class));
    }

    @Override
    public void onItemClick(String TYPE, String path, int pos) {
        // TYPE is compared ignoring case. Any other value adds nothing but still hides the list at
        // the end.
        if (TYPE.equalsIgnoreCase("Frames")) {
            try {
                InputStream ims = getAssets().open(path);
                frameImageView.setImageBitmap(BitmapFactory.decodeStream(ims));
                ims.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TYPE.equalsIgnoreCase("Stickers")) {
            // A new sticker view is created for each tap. It is added only after its image is set,
            // so a failed asset open leaves the container unchanged.
            StickerImageView stickerImageView = new StickerImageView(EditorScreenLand.this);
            try {
                InputStream ims = getAssets().open(path);
                stickerImageView.setImageBitmap(BitmapFactory.decodeStream(ims));
                ims.close();
                container.addView(stickerImageView);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The list closes after every pick, whichever branch ran.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled text editor adds nothing.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == TEXT_EDITOR_CODE) {
                // Existing sticker controls are hidden so that the new text sticker is added with
                // the others' controls hidden.
                clearAllControls();
                StickerTextView stickerTextView = new StickerTextView(EditorScreenLand.this);
                stickerTextView.setText(data.getStringExtra("text"));
                // Missing extras fall back to defaults: colour 0xFFFFFF and text size 22.
                stickerTextView.setTextColor(data.getIntExtra("color", 0xFFFFFF));
                stickerTextView.setTextSize(data.getIntExtra("Font Size", 22));
                if (data.getBooleanExtra("strike", false))
                    stickerTextView.setStrikeThrough();
                if (data.getBooleanExtra("underLine", false))
                    stickerTextView.setUnderLine();
                // The Typeface extra names a file under the assets fonts folder. A null or empty
                // name keeps the view's current typeface.
                if (data.getStringExtra("Typeface") != null && !data.getStringExtra("Typeface").isEmpty())
                    stickerTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + data.getStringExtra("Typeface")));

                // Applied after any custom typeface, so the style builds on that font; for
                // example, "Bold" gives the bold form of the loaded asset font.
                stickerTextView.setTypeface(stickerTextView.getTypeface(), getStyle(data.getStringExtra("Text Style")));

                container.addView(stickerTextView);
            }
        }
    }

    /**
     * Maps a style name to a Typeface constant. Matching is exact and case-sensitive, so "bold" or
     * any unknown name gives NORMAL.
     */
    private int getStyle(String style) {
        switch (style) {
            case "Bold":
                return Typeface.BOLD;
            case "Italic":
                return Typeface.ITALIC;
            case "Normal":
                return Typeface.NORMAL;
        }
        return Typeface.NORMAL;
    }

    private void initList() {
    }

    @Override
    public void stickerTouched(View view) {
        clearAllControls();
    }

    private void clearAllControls() {
        // Only direct children of the container that are StickerView instances are affected; other
        // views are skipped.
        for (int i = 0; i < container.getChildCount(); i++) {
            View sv = container.getChildAt(i);
            if (sv instanceof StickerView) {
                ((StickerView) sv).setControlItemsHidden(true);
            }
        }
    }
}
