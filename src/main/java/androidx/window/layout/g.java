/*
 * Declares two methods that take an Activity, plus a nested listener that receives an Activity
 * with a w_2 value.
 */
package androidx.window.layout;

import android.app.Activity;

public interface g {

    public interface a_2 {
        void a(Activity activity, w_2 windowLayoutInfo);
    }

    void a(Activity activity);

    void b(Activity activity);
}
