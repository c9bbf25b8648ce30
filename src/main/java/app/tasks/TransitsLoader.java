/*
 * A Callable that sets chart defaults for the given date and reports the outcome to a callback on
 * the UI thread. On success it pauses 850 ms before reporting true. On an exception it logs and
 * reports false. call() returns null.
 */
package app.tasks;

import au.com.evnelia.graha.app.TransitsActivity;
import au.com.evnelia.graha.app.util.AppLogger;
import au.com.evnelia.graha.app.util.OnceResultRunnable;

import app.history.ChartDefaults;

import java.util.Date;
import java.util.concurrent.Callable;

public final class TransitsLoader implements Callable {

    public final TransitsActivity activity;
    public final Date date;
    public final OnceResultRunnable callback;

    public TransitsLoader(final TransitsActivity activity, final Date date,
                          final OnceResultRunnable callback) {
        this.activity = activity;
        this.date = date;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        boolean loaded = false;
        try {
            // If this throws, loaded stays false and the sleep is skipped, so failure is reported
            // at once.
            ChartDefaults.loadDefaults(date);
            loaded = true;
            // short pause before the result is reported
            Thread.sleep(850L);
        } catch (InterruptedException e) {
            // an interrupted pause still reports the result
        } catch (Exception e) {
            AppLogger.logException("TA_LR_r", e);
        }
        // Reached after success, after an interrupted pause and after any caught exception, so
        // each path sets a result and posts the callback.
        OnceResultRunnable callback = this.callback;
        callback.setResult(loaded);
        activity.runOnUiThread(callback);
        return null;
    }
}
