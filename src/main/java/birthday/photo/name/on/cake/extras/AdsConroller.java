/*
 * Keeps one shared ad manager. On first use it starts the Google Mobile Ads SDK and preloads a
 * Google interstitial, a Google banner and a Facebook interstitial. Each interstitial reloads
 * after it is closed, so a later show call can find one ready. Screens call showInterstitialAD to
 * show whichever interstitial has loaded, trying Google's first, and showBannerAd to move the
 * single banner into their own layout. Both calls return early when Utility reports no network.
 */
package birthday.photo.name.on.cake.extras;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.utils.Utility;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdsConroller {
    static AdsConroller instance;
    private InterstitialAd mInterstitialAd;
    com.facebook.ads.InterstitialAd fb_inter;
    int count;

    /**
     * The instance is created from whichever context arrives first. Later calls ignore their
     * context and return the same object, so every screen shares the ads loaded in the
     * constructor.
     */
    public static AdsConroller getInstance(Context context) {
        if (instance == null) {
            instance = new AdsConroller(context);
        }
        return instance;
    }


    AdView adView;

    private AdsConroller(Context context) {
        MobileAds.initialize(context, context.getString(R.string.admob_app_id));
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.admob_inter));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(context.getString(R.string.admob_banner_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        fb_inter = new com.facebook.ads.InterstitialAd(context, context.getString(R.string.fb_inter_placement));
        fb_inter.loadAd();
        fb_inter.setAdListener(new AbstractAdListener(){

            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);
                fb_inter.loadAd();
            }
        });
    }

    public void showInterstitialAD(Context context) {
        if (!Utility.isInternetAvailable(context)) {
            return;
        }

        // If neither interstitial has loaded, the call does nothing, and nothing is queued to show
        // later.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }else {
            if (fb_inter.isAdLoaded()){
                fb_inter.show();
            }else {
                return;
            }
        }
    }

    public void showBannerAd(Context context, RelativeLayout container) {
        if (!Utility.isInternetAvailable(context)) {
            return;
        }
        // Every screen reuses the one banner AdView, and an Android view can have only one parent.
        // It is therefore detached from the previous screen's layout first; otherwise addView
        // would throw.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
    }
}
