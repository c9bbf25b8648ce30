/*
 * Runs a Callable in the background under a time limit. execute posts a runner to TaskExecutor,
 * which submits the callable as a second task and blocks on its Future, so two executor tasks are
 * busy while it waits. A task that finishes within the limit triggers no callback, and its value
 * is discarded. The callbacks run only on timeout or failure, each before the task is cancelled.
 */
package au.com.evnelia.graha.app.util;

import app.history.TaskExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

//
// Runs a Callable on the shared executor with an enforced timeout (25 seconds). On timeout,
// invokes `onTimeout` and cancels the wrapped task; on other failure, invokes `onFailure` and
// cancels it. All callbacks are wrapped in try/catch so a failing callback is only logged.
//----------------------------------------------------------------------------------------------------------------------
public final class TimeoutTask<V>
//----------------------------------------------------------------------------------------------------------------------
{
    private final Runnable onTimeout;
    private final String tag;
    private final Runnable onFailure;
    private final Callable<V> task;

    //------------------------------------------------------------------------------------------------------------------
    public TimeoutTask(Callable<V> task, Runnable onFailure, Runnable onTimeout, String tag)
    //------------------------------------------------------------------------------------------------------------------
    {
        this.task = task;
        this.onFailure = onFailure;
        this.onTimeout = onTimeout;
        this.tag = tag;
    }

    //------------------------------------------------------------------------------------------------------------------
    final static void runCallback(TimeoutTask timeoutTask, Runnable callback, String callbackName)
    //------------------------------------------------------------------------------------------------------------------
    {
        // A null callback is not treated as an error. It is recorded as an event whose name is
        // built from tag, callbackName ("tc" or "fc") and "_TBE_ic_nr".
        final String tag = timeoutTask.tag;

        try
        {
            if (callback != null)
            {
                callback.run();
            }
            else
            {
                AppLogger.logEvent(tag + "_" + callbackName + "_" + "TBE" + "_" + "ic" + "_" + "nr");
            }
        }
        catch (Exception e)
        {
            // This name leaves out callbackName, so timeout and failure callbacks that throw are
            // logged under the same name.
            AppLogger.logException(tag + "_" + "TBE" + "_" + "ic" + "_" + "x", e);
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    public final void execute()
    //------------------------------------------------------------------------------------------------------------------
    {
        TaskExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                if (task != null)
                {
                    final Future<V> future = TaskExecutor.submitCallable(task);

                    try
                    {
                        // The returned value is ignored; get is used only to wait, for at most 25
                        // seconds.
                        future.get(25, TimeUnit.SECONDS);
                    }
                    catch (TimeoutException e)
                    {
                        // The callback runs before cancel, so the task may still be running while
                        // onTimeout executes. cancel(true) then interrupts it, and a task that
                        // ignores interruption keeps going.
                        runCallback(TimeoutTask.this, onTimeout, "tc");
                        AppLogger.logEvent(tag + "_" + "TBE" + "_" + "e" + "_" + "to");
                        future.cancel(true);
                    }
                    catch (Exception e)
                    {
                        // Covers an exception thrown by the callable, which get wraps in an
                        // ExecutionException. It also covers interruption of the waiting thread
                        // and cancellation of the future.
                        runCallback(TimeoutTask.this, onFailure, "fc");
                        AppLogger.logException(tag + "_" + "TBE" + "_" + "e" + "_" + "x", e);
                        future.cancel(true);
                    }
                }
                else
                {
                    // A null task submits nothing and runs no callback.
                    AppLogger.logEvent(tag + "_" + "TBE" + "_" + "e" + "_" + "nc");
                }
            }
        });
    }
    //------------------------------------------------------------------------------------------------------------------
}
//----------------------------------------------------------------------------------------------------------------------
