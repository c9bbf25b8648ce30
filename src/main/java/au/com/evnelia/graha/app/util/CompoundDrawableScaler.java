/*
 * Sizes a TextView's compound drawables to a square whose side follows the view's text size, once
 * the view has been laid out. The listener reads the text size during the first layout change it
 * sees. It then sets the bounds of each drawable given, installs them and unregisters itself, so
 * later text size changes are not tracked.
 */
package au.com.evnelia.graha.app.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

//
// Scales a TextView's compound drawables when the view is laid out, proportional to the view's
// current text size by a `scale` factor, then removes itself from the view.
//----------------------------------------------------------------------------------------------------------------------
final class CompoundDrawableScaler implements View.OnLayoutChangeListener
//----------------------------------------------------------------------------------------------------------------------
{
    final TextView textView;
    final double scale;
    /**
     * top and bottom are set to null by the only constructor, so just left and right are scaled,
     * and any existing top and bottom drawables on the view are cleared when these are installed.
     */
    final Drawable top;
    final Drawable left;
    final Drawable bottom;
    final Drawable right;

    //------------------------------------------------------------------------------------------------------------------
    CompoundDrawableScaler(TextView textView, double scale, Drawable left, Drawable right)
    //------------------------------------------------------------------------------------------------------------------
    {
        this.textView = textView;
        this.scale = scale;
        this.top = null;
        this.left = left;
        this.bottom = null;
        this.right = right;
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    public final void onLayoutChange(
            View view,
            int l,
            int t,
            int r,
            int b,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom
    )
    //------------------------------------------------------------------------------------------------------------------
    {
        final TextView textView = this.textView;
        final double scale = this.scale;

        // The side length is truncated toward zero. For example, a 42px text size with scale 0.8
        // gives 33.6 and so 33px; a scale of 0 gives zero-size drawables.
        final int size = (int) (textView.getTextSize() * scale);

        Drawable left = this.left;
        Drawable top = this.top;
        Drawable right = this.right;
        Drawable bottom = this.bottom;

        if (left != null)
        {
            left.setBounds(0, 0, size, size);
        }

        if (top != null)
        {
            top.setBounds(0, 0, size, size);
        }

        if (right != null)
        {
            right.setBounds(0, 0, size, size);
        }

        if (bottom != null)
        {
            bottom.setBounds(0, 0, size, size);
        }

        // setCompoundDrawables uses the bounds set above rather than the drawables' intrinsic
        // sizes, which is why the bounds are set first.
        textView.setCompoundDrawables(left, top, right, bottom);
        textView.removeOnLayoutChangeListener(this);
    }
    //------------------------------------------------------------------------------------------------------------------
}
//----------------------------------------------------------------------------------------------------------------------
