package app.tasks;

/**
 * Running this task has no effect.
 */
public final class HousesNoopRunnable implements Runnable {

    public HousesNoopRunnable() {}

    @Override
    public final void run() {
    }
}
