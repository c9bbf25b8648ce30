/*
 * Writes the given display-cutout mode into the passed window layout parameters, changing that
 * object in place.
 */
package androidx.window.layout;

import android.view.WindowManager;

public final class c_2 {
    public static final void c(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
