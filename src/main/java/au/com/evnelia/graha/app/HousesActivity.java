/*
 * Houses screen with an up arrow back to its parent. On every resume it either calls reload, when
 * ChartDefaults asks for one, or shows its loader and runs a TimeoutTask tagged "HA". That task's
 * delayed-true, false and timeout parts share one OnceResultRunnable, which wraps HousesLoader for
 * success, HousesCallback for failure and a clean-up runnable.
 */
package au.com.evnelia.graha.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;

import au.com.evnelia.graha.app.util.OnceResultRunnable;
import au.com.evnelia.graha.app.util.TimeoutTask;
import au.com.evnelia.graha.app.util.UiUtils;

import handlers.HousesCallback;

import app.history.ChartDefaults;

import app.tasks.HousesDelayedTrue;
import app.tasks.HousesFalseNotifier;
import app.tasks.HousesTimeoutNotifier;
import app.tasks.HousesNoopRunnable;

@SuppressLint("InflateParams")
public class HousesActivity extends BaseActivity {

    /**
     * Set to 0 in the static block below.
     */
    public final static int ZERO_INDEX;

    static {
        ZERO_INDEX = 0;
    }

    @Override
    protected final void onCreate(Bundle inBundle) {
        super.onCreate(inBundle);
        setContentView(R.layout.activity_houses);

        UiUtils.setupActionBar(this, R.id.compatToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        UiUtils.setupToolbar(this, R.id.compatToolbar);

        setLoading(R.id.id_houses_loader, R.id.id_houses_main, true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When ChartDefaults reports that a reload is needed, reload handles it. Otherwise
        // the loader is shown and the timeout task below runs, tagged "HA".
        if (ChartDefaults.needsReload()) {
            // In this branch the loader is not shown and no TimeoutTask is started here.
            reload();
        } else {
            setLoading(R.id.id_houses_loader, R.id.id_houses_main, true);

            HousesLoader onDataLoad = new HousesLoader(this);
            HousesCallback onFalse = new HousesCallback(this, 1);
            HousesNoopRunnable cleanUp = new HousesNoopRunnable();
            OnceResultRunnable once = new OnceResultRunnable(onDataLoad, onFalse, cleanUp, "HA");

            new TimeoutTask<>(new HousesDelayedTrue(this, once), new HousesFalseNotifier(this, once),
                    new HousesTimeoutNotifier(this, once), "HA").execute();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow returns to the parent activity within the same task instead of going
            // through the back stack.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
