/*
 * CoordinatorLayout behavior for an ExpandableFabLayout. Every event the coordinator offers for
 * interception goes to one GestureDetector. Its FabScrollListener hides the FAB on upward drags
 * and shows it again on downward ones.
 */
package au.com.evnelia.graha.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.nambimobile.widgets.efab.ExpandableFabLayout;

public class ScrollAwareFABBehavior extends CoordinatorLayout.Behavior {

    private GestureDetector gestureDetector;

    private Context context;

    /**
     * CoordinatorLayout builds behaviors declared in layout XML through this two-argument
     * constructor; the context is kept so the detector can be built later.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super();
        this.context = context;
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // the cast fails for any view other than an ExpandableFabLayout
        ExpandableFabLayout fab = (ExpandableFabLayout) child;
        // Returning true for every sibling makes the coordinator treat the FAB as dependent on all
        // of them.
        return true;
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        final ExpandableFabLayout fab = (ExpandableFabLayout) child;

        // The detector is created lazily on the first event and then reused, so its listener stays
        // bound to the first child seen.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(context, new FabScrollListener(fab));
        }

        // A true result from the detector makes the coordinator intercept the rest of the gesture.
        return gestureDetector.onTouchEvent(ev);
    }
}
