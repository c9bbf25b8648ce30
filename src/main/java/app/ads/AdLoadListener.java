/*
 * Callback that is handed a single bs value through onAdLoaded.
 */
package app.ads;

import com.google.android.gms.internal.ads.bs;

public interface AdLoadListener {

    void onAdLoaded(bs ad);
}
