/*
 * Callback that receives a bs value together with an event string.
 */
package app.ads;

import com.google.android.gms.internal.ads.bs;

public interface AdEventListener {

    void onAdEvent(bs ad, String event);
}
