// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (not served by any public
// registry). There is no ad server: initialising only records that it was done.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private static volatile boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = context != null;
    }

    static boolean isInitialized() {
        return initialized;
    }
}
