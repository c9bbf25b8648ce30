/*
 * Hands the sizing to a CompoundDrawableScaler registered as a layout listener, because the text
 * size it depends on is read when the view is next laid out.
 */
package au.com.evnelia.graha.app.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

//
// Utility to scale a TextView's compound left/right drawables to a factor of the view's text size.
//----------------------------------------------------------------------------------------------------------------------
public final class DrawableScaling
//----------------------------------------------------------------------------------------------------------------------
{
    //------------------------------------------------------------------------------------------------------------------
    public static void applyCompoundDrawableScaling(
            TextView textView,
            double scale,
            Drawable left,
            Drawable right
    )
    //------------------------------------------------------------------------------------------------------------------
    {
        // Nothing changes until the view's next layout pass; if the view is never laid out again,
        // the drawables are never set. Each call registers its own listener.
        textView.addOnLayoutChangeListener(new CompoundDrawableScaler(textView, scale, left, right));
    }
    //------------------------------------------------------------------------------------------------------------------
}
//----------------------------------------------------------------------------------------------------------------------
