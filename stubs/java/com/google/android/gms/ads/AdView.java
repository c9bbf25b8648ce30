// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (not served by any public
// registry): a banner slot that shows nothing. Every request is answered with no fill, so the
// slot stays empty and collapsed, as an unfilled banner does.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Without an ad server there is never an ad to show; before MobileAds.initialize there is
        // not even a request.
        Log.i("Ads", MobileAds.isInitialized() ? "Ad failed to load: 3 (no fill)" : "MobileAds is not initialized");
        removeAllViews();
        setVisibility(View.GONE);
    }
}
