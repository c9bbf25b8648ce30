/*
 * Declares a method that registers a ResultCallback for w_2 values and one that takes an Activity,
 * an executor and a v_2.
 */
package androidx.window.layout;

import android.app.Activity;
import au.com.evnelia.graha.app.util.ResultCallback;
import app.exec.DirectExecutor;

public interface r_2 {
    void a(ResultCallback<w_2> resultCallback);

    void b(Activity activity, DirectExecutor directExecutor, v_2 layoutConfig);
}
