/*
 * A RelativeLayout subclass that adds nothing beyond a constructor taking only a context.
 */
package app.ads;

import android.content.Context;
import android.widget.RelativeLayout;

@Deprecated
public final class AdContainerLayout extends RelativeLayout {

    public AdContainerLayout(final Context context) {
        super(context);
    }
}
