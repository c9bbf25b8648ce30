/*
 * A ViewPager whose touch handling catches IndexOutOfBoundsException from the superclass. It logs
 * an event through AppLogger so the exception does not escape touch dispatch.
 */
package au.com.evnelia.graha.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import au.com.evnelia.graha.app.util.AppLogger;

public class GrahaViewPager extends ViewPager {

    public GrahaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        }
        catch (IndexOutOfBoundsException ex) {
            AppLogger.logEvent("GVP_oITE_x");
            // False reports the event as not intercepted, so the touched child keeps receiving it.
            return false;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        }
        catch (IndexOutOfBoundsException ex) {
            AppLogger.logEvent("GVP_oTE_x");
            // False reports the event as unconsumed, so dispatch can hand it back to the parent.
            return false;
        }
    }
}
