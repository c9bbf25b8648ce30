/*
 * Callback that is handed a single et value through onAdUpdate.
 */
package app.ads;

import com.google.android.gms.internal.ads.et;

@Deprecated
public interface AdUpdateListener {

    void onAdUpdate(et update);
}
