// Stand-in for the Facebook Audience Network SDK (not served here): never loads an ad.
package com.facebook.ads;

public class AbstractAdListener {
    public void onInterstitialDismissed(Ad ad) {
    }
}
