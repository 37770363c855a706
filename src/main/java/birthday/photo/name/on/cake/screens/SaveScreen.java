/*
 * Shows the bitmap held in Variables.savedBitmap and writes it out through Utility.savePic as soon
 * as the screen is created. It also offers share, rate and navigation buttons. The file returned
 * by the save is kept in savedFile so that the share button can send its path.
 */
package birthday.photo.name.on.cake.screens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.extras.AdsConroller;
import birthday.photo.name.on.cake.utils.Utility;
import birthday.photo.name.on.cake.utils.Variables;

import java.io.File;

public class SaveScreen extends AppCompatActivity {
    ImageView savedImage;
    File savedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.save_screen);
        initComp();
        initList();
        initValues();
        AdsConroller.getInstance(getApplicationContext()).showInterstitialAD(getApplicationContext());
    }

    private void initComp() {
        savedImage = findViewById(R.id.ss_saved_image);
    }

    private void initList() {

    }

    private void initValues() {
        savedImage.setImageBitmap(Variables.savedBitmap);
        // Saving is started from onCreate, so each creation of this activity calls Utility.savePic
        // again.
        savePic();
    }

    public void moreApps(View view) {
        Utility.moreApps(this, "Example Developer");
    }

    public void fbLike(View view) {
        Utility.fbLike(this);
    }

    public void savePic() {
        savedFile = Utility.savePic(SaveScreen.this, Variables.savedBitmap);
        Toast.makeText(this, "frame saved", Toast.LENGTH_SHORT).show();
        // The Play Store opens only when the flag is already false. The flag is cleared after
        // every save, so a save made while it is true skips the store and later saves do not.
        if (!Variables.isFirstTime) Utility.OpenPlayStore(this);
        Variables.isFirstTime = false;
    }

    public void shareApp(View view) {
        Utility.shareApp(this);
    }

    public void sharePic(View view) {
        // Uses the savedFile that savePic assigned during onCreate.
        Utility.sharePic(this, savedFile.getAbsolutePath());
    }

    public void review(View view) {
        Utility.rateApp(this, getPackageName());
    }

    public void homeClick(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
