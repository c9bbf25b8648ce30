package au.com.evnelia.graha.app;

/**
 * Runs after either load outcome: sets the loading flag back to false and rebuilds the options
 * menu, so the graha_details menu appears.
 */
final class TransitsCleanUpTrigger implements Runnable {

    final TransitsActivity activity;

    TransitsCleanUpTrigger(TransitsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TransitsActivity.resetLoading(activity);
        activity.invalidateOptionsMenu();
    }
}
