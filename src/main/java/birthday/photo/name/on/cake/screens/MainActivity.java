/*
 * Start screen with three entry points: taking a photo, picking one from the gallery, and opening
 * the saved collection. It also shows a three-column grid of other apps. The grid's entries are
 * fetched once as JSON when the device is online, and an entry is kept only if it is marked active
 * and is not installed. Camera and gallery actions first check the camera and storage permissions.
 * If either is missing, the action resumes from onRequestPermissionsResult. A picked or captured
 * image then goes through EasyImage, is cropped to a square with UCrop, and the crop result opens
 * the portrait or landscape editor. A popup menu sends the user to rating, sharing, feedback and
 * policy actions through Utility.
 */
package birthday.photo.name.on.cake.screens;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.adapters.MoreAppsAdapter;
import birthday.photo.name.on.cake.extras.AdsConroller;
import birthday.photo.name.on.cake.handlers.ItemClickListner;
import birthday.photo.name.on.cake.pojos.AppPojo;
import birthday.photo.name.on.cake.utils.Utility;
import birthday.photo.name.on.cake.utils.Variables;
import birthday.photo.name.on.cake.utils.VolleyManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class MainActivity extends AppCompatActivity implements ItemClickListner {
    /**
     * Tag attached to the more-apps request in the Volley queue, which lets the request be
     * identified by this screen's tag.
     */
    public static final String TAG = "StartScreen";
    /**
     * These two request codes tell onRequestPermissionsResult which action to resume once the
     * permissions are granted.
     */
    static int CAMERA_PERMISSION_REQ_CODE = 1234;
    static int GALLERY_PERMISSION_REQ_CODE = 4567;
    /**
     * Name of the crop output file in the cache directory. Every crop writes to this same file,
     * replacing the previous result.
     */
    String destinationFileName = "Sample Cropped Image";
    JsonRequest jsonRequest;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    MoreAppsAdapter moreAppsAdapter;
    /**
     * The adapter keeps this same list object, so parseJson changes it in place rather than
     * replacing it.
     */
    ArrayList<AppPojo> appPojos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        initComp();
        initList();
        initValues();

        AdsConroller.getInstance(getApplicationContext()).showInterstitialAD(getApplicationContext());
        AdsConroller.getInstance(getApplicationContext()).showBannerAd(getApplicationContext(), (RelativeLayout) findViewById(R.id.am_banner_container));

    }

    private void initComp() {
        recyclerView = findViewById(R.id.am_rv);
    }

    private void initList() {

    }

    private void initValues() {

        // The adapter is attached over an empty list before any request is made. The grid stays
        // empty when offline or when the request fails.
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        moreAppsAdapter = new MoreAppsAdapter(MainActivity.this, appPojos);
        recyclerView.setAdapter(moreAppsAdapter);

        if (Utility.isInternetAvailable(MainActivity.this)) {
            jsonRequest = new JsonObjectRequest(Request.Method.GET, Variables.MORE_APPS_URL, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    parseJson(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(MainActivity.this, "error", Toast.LENGTH_SHORT).show();
                }
            });

            jsonRequest.setTag(TAG);
            VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(jsonRequest);
        }
    }

    /**
     * Returns true after updating the list, or false when any required key is missing or has the
     * wrong type. In that case nothing shown changes.
     */
    private boolean parseJson(JSONObject response) {
        try {
            JSONArray jsonArray = response.getJSONArray("moreApps");
            // Parsed into a new list first, so an entry missing a key leaves the shown list as it
            // was.
            ArrayList<AppPojo> parsed = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                AppPojo appPojo = new AppPojo();
                appPojo.setAppName(object.getString("AppName"));
                appPojo.setAppPackageName(object.getString("AppPackageName"));
                appPojo.setAppIconUrl(object.getString("AppIconUrl"));
                // Only an IsActive value of exactly 1 counts as active. A 0 or 2 makes the entry
                // inactive, so it is left out.
                appPojo.setActive(object.getInt("IsActive") == 1);

                // Example: an entry with IsActive 1 whose package is already installed is dropped,
                // and an active, uninstalled entry is added.
                if (appPojo.isActive() && !Utility.appInstalledOrNot(MainActivity.this, appPojo.getAppPackageName()))
                    parsed.add(appPojo);

            }
            appPojos.clear();
            appPojos.addAll(parsed);
            moreAppsAdapter.notifyDataSetChanged();
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void openGallery() {
        EasyImage.openGallery(this, 1);
    }

    private void openCamera() {
        EasyImage.openCamera(this, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean denied = false;
        // A single denied entry is enough to stop the action, so both permissions must be granted.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                denied = true;
            }
        }

        if (denied) {

            Toast.makeText(MainActivity.this, "All Permissions required", Toast.LENGTH_SHORT).show();

        } else if (requestCode == CAMERA_PERMISSION_REQ_CODE) {
            openCamera();
        } else if (requestCode == GALLERY_PERMISSION_REQ_CODE) {

            openGallery();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage handles its own picker results through these callbacks. The UCrop result does
        // not match those and is handled by the checks below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // Crops to a 1:1 ratio, capped at 1024 by 1024 pixels. UCrop then returns to this
                // activity with UCrop.REQUEST_CROP.
                UCrop.of(Uri.fromFile(imageFile), Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(1024, 1024)
                        .start(MainActivity.this);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // A cancelled camera capture can leave a file behind, so it is deleted. A
                // cancelled gallery pick leaves no file.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(MainActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });

        // The cropped image reaches the editor for the current orientation as a string extra under
        // "IMAGE_URI".
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            Intent intent = new Intent(this, landscape ? EditorScreenLand.class : EditorScreen.class);
            intent.putExtra("IMAGE_URI", resultUri.toString());
            startActivity(intent);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            // getError can return null, so the toast falls back to a fixed message.
            Toast.makeText(this, cropError != null ? cropError.getMessage() : "error", Toast.LENGTH_SHORT).show();
        }
    }

    public void cameraLayoutClick(View view) {

        // Both camera and storage permissions must already be granted to skip the permission
        // request.
        if (Utility.isPermissionApproved(this, Manifest.permission.CAMERA) && Utility.isPermissionApproved(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            openCamera();
        } else {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_PERMISSION_REQ_CODE);
        }

    }

    public void GalleryLayoutClick(View view) {

        if (Utility.isPermissionApproved(this, Manifest.permission.CAMERA) && Utility.isPermissionApproved(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            openGallery();
        } else {

            // Requests the same two permissions as the camera action, but under the gallery code,
            // so the gallery opens once they are granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, GALLERY_PERMISSION_REQ_CODE);
        }
    }

    public void collectionsLayoutClick(View view) {
        startActivity(new Intent(MainActivity.this, MyCollectionsScreen.class));
    }

    public void menuPopup(View view) {
        PopupMenu popupMenu = new PopupMenu(MainActivity.this, view);
        popupMenu.getMenuInflater().inflate(R.menu.ma_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                switch (menuItem.getItemId()) {

                    case R.id.mam_more_apps:
                        Utility.moreApps(MainActivity.this, "Example Developer");
                        break;

                    case R.id.mam_rate:

                        Utility.rateApp(MainActivity.this, getPackageName());
                        break;

                    case R.id.mam_feedback:

                        Utility.feedback(MainActivity.this);
                        break;

                    case R.id.mam_share:

                        Utility.shareApp(MainActivity.this);
                        break;

                    case R.id.mam_privacy:

                        Utility.openUrls(MainActivity.this, "https://docs.example/privacy-policy");
                        break;

                }

                return true;
            }
        });

        popupMenu.show();

    }

    /**
     * The position indexes appPojos, the same list the grid adapter shows. The package name goes
     * to Utility.rateApp, the call the rate menu entry makes with this app's own package.
     */
    @Override
    public void onItemClick(String tag, String value, int position) {
        Utility.rateApp(MainActivity.this, appPojos.get(position).getAppPackageName());
    }
}
