package app.tasks;

import au.com.evnelia.graha.app.HousesActivity;

/**
 * Running this task has no effect. It only reads a static field.
 */
public final class HousesNoopRunnable implements Runnable {

    public HousesNoopRunnable() {}

    @Override
    public final void run() {
    }
}
