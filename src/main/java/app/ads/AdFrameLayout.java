/*
 * A FrameLayout subclass whose only constructor is protected and passes a null context up.
 */
package app.ads;

import android.widget.FrameLayout;

@Deprecated
public final class AdFrameLayout extends FrameLayout {

    protected AdFrameLayout() {
        super(null);
    }
}
