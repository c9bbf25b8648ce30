/*
 * A Callable that waits 850 ms and then reports success. It stores Boolean.TRUE in the callback
 * and posts the callback to the activity's UI thread. Unlike the loaders, it does no work before
 * the pause.
 */
package app.tasks;

import au.com.evnelia.graha.app.HousesActivity;
import au.com.evnelia.graha.app.util.OnceResultRunnable;

import java.util.concurrent.Callable;

public final class HousesDelayedTrue implements Callable {

    public final HousesActivity activity;
    public final OnceResultRunnable callback;

    public HousesDelayedTrue(final HousesActivity activity, final OnceResultRunnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        try {
            // An interrupted sleep ends the wait early but still goes on to report TRUE.
            Thread.sleep(850L);
        } catch (InterruptedException e) {
            // an interrupted pause still reports the result
        }
        OnceResultRunnable callback = this.callback;
        callback.setResult(Boolean.TRUE);
        activity.runOnUiThread(callback);
        return null;
    }
}
