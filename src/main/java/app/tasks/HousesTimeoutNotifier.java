/*
 * Reports a timeout by storing Boolean.FALSE in the callback and then posting the callback to the
 * activity's UI thread.
 */
package app.tasks;

import au.com.evnelia.graha.app.HousesActivity;
import au.com.evnelia.graha.app.util.OnceResultRunnable;

public final class HousesTimeoutNotifier implements Runnable {

    public final HousesActivity activity;
    public final OnceResultRunnable callback;

    public HousesTimeoutNotifier(final HousesActivity activity, final OnceResultRunnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Setting the result before posting ensures that the callback reads FALSE when it runs.
        this.callback.setResult(Boolean.FALSE);
        this.activity.runOnUiThread(this.callback);
    }
}
