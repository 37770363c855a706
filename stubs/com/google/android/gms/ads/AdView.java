// Stand-in for the Google Mobile Ads SDK (not served here): never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty view in place of a banner: with no ad loaded it takes no room. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String id) {
    }

    public void loadAd(AdRequest request) {
    }
}
