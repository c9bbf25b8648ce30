/*
 * Reports a failed load by storing Boolean.FALSE in the callback and then posting the callback to
 * the activity's UI thread.
 */
package app.tasks;

import au.com.evnelia.graha.app.GrahaActivity;
import au.com.evnelia.graha.app.util.OnceResultRunnable;

public final class GrahaFalseNotifier implements Runnable {

    public final GrahaActivity activity;
    public final OnceResultRunnable callback;

    public GrahaFalseNotifier(final GrahaActivity activity, final OnceResultRunnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The result is set before posting, so the callback already holds FALSE when it runs.
        this.callback.setResult(Boolean.FALSE);
        this.activity.runOnUiThread(this.callback);
    }
}
