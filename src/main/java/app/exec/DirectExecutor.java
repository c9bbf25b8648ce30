/*
 * Runs each task at once, on the same thread that calls execute.
 */
package app.exec;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    @Override
    public final void execute(final Runnable runnable) {
        runnable.run();
    }
}
