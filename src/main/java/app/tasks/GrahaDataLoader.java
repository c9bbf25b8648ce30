/*
 * A Callable that prepares chart data and then reports whether that worked to a callback on the UI
 * thread. It loads the bundled data store only while the store is unloaded. It then sets chart
 * defaults for the given date and starts the mobile ads library. The outcome is stored in the
 * callback with setResult, and the callback is posted with runOnUiThread. call() itself returns
 * null.
 */
package app.tasks;

import au.com.evnelia.graha.app.GrahaActivity;
import au.com.evnelia.graha.app.R;
import au.com.evnelia.graha.app.module.GrahaApplication;
import au.com.evnelia.graha.app.util.AppLogger;
import au.com.evnelia.graha.app.util.GrahaDataKey;
import au.com.evnelia.graha.app.util.OnceResultRunnable;

import jalsator.JalsatorCache;
import app.jalsator.JalsatorDataStore;
import app.history.ChartDefaults;

import com.google.android.gms.ads.MobileAds;

import java.util.Date;
import java.util.concurrent.Callable;

public final class GrahaDataLoader implements Callable {

    public final GrahaActivity activity;
    public final Date date;
    public final OnceResultRunnable callback;

    public GrahaDataLoader(final GrahaActivity activity, final Date date,
                           final OnceResultRunnable callback) {
        this.activity = activity;
        this.date = date;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        boolean loaded = false;
        try {
            // The raw resource is read, using the key from GrahaDataKey, only while isUnloaded()
            // is true; later calls go straight to the chart defaults. The cache refresh follows
            // the load so that it sees the new data.
            if (JalsatorDataStore.isUnloaded()) {
                JalsatorDataStore.load(GrahaApplication.getAppContext().getResources().openRawResource(R.raw.graha_data),
                        GrahaDataKey.obtain());
                JalsatorCache.refresh();
            }
            ChartDefaults.loadDefaults(date);
            try {
                // Ad startup failures are logged and swallowed here, so they cannot stop loaded
                // from becoming true.
                MobileAds.initialize(GrahaApplication.getAppContext());
            } catch (Exception e) {
                AppLogger.logException("A_iA", e);
            }
            // Set before the pause, so an interrupt during the sleep still reports true. An
            // exception from the data load or the chart defaults skips this line, and false is
            // reported without any pause.
            loaded = true;
            // short pause before the result is reported
            Thread.sleep(850L);
        } catch (InterruptedException e) {
            // an interrupted pause still reports the result
        } catch (Exception e) {
            AppLogger.logException("GA_lRR", e);
        }
        // Reached after success, after an interrupted pause and after any caught exception, so
        // each of those paths posts the callback once.
        OnceResultRunnable callback = this.callback;
        callback.setResult(loaded);
        activity.runOnUiThread(callback);
        return null;
    }
}
