/*
 * Holds a true/false decision until run is called, then acts on it at most once. A result is
 * supplied through setResult, possibly from another thread. The first run call picks onTrue or
 * onFalse from that result and follows with onDone, and every later call does nothing. setResult
 * must therefore come before the first run, or the outcome is lost.
 */
package au.com.evnelia.graha.app.util;

//
// A thread-safe single-run Runnable. Takes three Runnables (onTrue, onFalse, onDone) and a tag
// used for logging. Runs exactly one of onTrue/onFalse based on the result, then runs `onDone`.
// If no result has been set, only an event is logged.
//----------------------------------------------------------------------------------------------------------------------
public final class OnceResultRunnable implements Runnable
//----------------------------------------------------------------------------------------------------------------------
{
    private final Runnable onTrue;
    private final Runnable onFalse;
    private final Runnable onDone;
    private final String tag;

    /**
     * volatile because setResult is not synchronized and may write from a different thread than
     * the one calling run.
     */
    private volatile Boolean result;
    /**
     * Read and written only inside the synchronized run, which makes the check-and-set at the top
     * of run atomic.
     */
    private Boolean hasRun = false;

    //------------------------------------------------------------------------------------------------------------------
    public OnceResultRunnable(Runnable onTrue, Runnable onFalse, Runnable onDone, String tag)
    //------------------------------------------------------------------------------------------------------------------
    {
        this.onTrue = onTrue;
        this.onFalse = onFalse;
        this.onDone = onDone;
        this.tag = tag;
    }

    //------------------------------------------------------------------------------------------------------------------
    public final void setResult(Boolean result)
    //------------------------------------------------------------------------------------------------------------------
    {
        this.result = result;
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    public final synchronized void run()
    //------------------------------------------------------------------------------------------------------------------
    {
        if (!hasRun)
        {
            // Set before the result is inspected, so a run with no result, or one whose callback
            // throws, still uses up the single run.
            hasRun = true;

            try
            {
                final Boolean result = this.result;

                if (result != null)
                {
                    if (result)
                    {
                        onTrue.run();
                    }
                    else
                    {
                        onFalse.run();
                    }

                    // Skipped if onTrue or onFalse throws; the exception is then logged under tag
                    // followed by "_OOR_r_x".
                    onDone.run();
                }
                else
                {
                    AppLogger.logEvent(tag + "_" + "OOR" + "_" + "r" + "_" + "nr");
                }
            }
            catch (Exception e)
            {
                AppLogger.logException(tag + "_" + "OOR" + "_" + "r" + "_" + "x", e);
            }
        }
    }
    //------------------------------------------------------------------------------------------------------------------
}
//----------------------------------------------------------------------------------------------------------------------
