/*
 * Reports failure for the transits screen by storing Boolean.FALSE in the callback and then
 * posting the callback to the activity's UI thread.
 */
package app.tasks;

import au.com.evnelia.graha.app.TransitsActivity;
import au.com.evnelia.graha.app.util.OnceResultRunnable;

public final class TransitsFalseNotifier implements Runnable {

    public final TransitsActivity activity;
    public final OnceResultRunnable callback;

    public TransitsFalseNotifier(final TransitsActivity activity,
                                 final OnceResultRunnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The result is stored before posting, so the callback already holds FALSE when the UI
        // thread runs it.
        this.callback.setResult(Boolean.FALSE);
        this.activity.runOnUiThread(this.callback);
    }
}
