/*
 * Hides or shows an ExpandableFabLayout as the user drags vertically. It is the gesture listener
 * behind the GestureDetector that ScrollAwareFABBehavior creates and feeds with the coordinator's
 * touch events.
 */
package au.com.evnelia.graha.app.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.nambimobile.widgets.efab.ExpandableFabLayout;

final class FabScrollListener extends GestureDetector.SimpleOnGestureListener {

    final ExpandableFabLayout layout;

    FabScrollListener(ExpandableFabLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float motionThreshold = 2.0f;
        float verticalAmount = Math.abs(e1.getY() - e2.getY());
        float horizontalAmount = Math.abs(e1.getX() - e2.getX());
        // Compares total movement since the down event, so only a mostly vertical drag of more
        // than 2 pixels counts; for example, dy 30 with dx 10 toggles the FAB, while dy 30 with dx
        // 40 leaves it alone.
        if (verticalAmount > horizontalAmount && verticalAmount > motionThreshold) {

            ExpandableFabLayout fab = layout;
            // distanceY is the previous Y minus the current Y, so a positive value means the
            // finger moved up; a layout that is GONE is never changed here.
            if (distanceY > 0 && fab.getVisibility() == View.VISIBLE) {
                fab.setVisibility(View.INVISIBLE);
            } else if (distanceY < 0 && fab.getVisibility() == View.INVISIBLE) {
                fab.setVisibility(View.VISIBLE);
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
