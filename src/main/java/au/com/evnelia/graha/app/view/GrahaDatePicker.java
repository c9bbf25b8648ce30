/*
 * A DatePicker that takes the whole touch gesture away from its ancestors, so that scrolling
 * parents cannot steal drags meant for the picker.
 */
package au.com.evnelia.graha.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.DatePicker;

public class GrahaDatePicker extends DatePicker {

    public GrahaDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrahaDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stops the parent from intercepting the gesture once a touch starts on the picker
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        // The request is needed only on the down event, because it holds for the rest of that
        // gesture; a null parent means the picker is not attached.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }

        // Returning false means the picker never intercepts, so its own child views still receive
        // every event.
        return false;
    }
}
