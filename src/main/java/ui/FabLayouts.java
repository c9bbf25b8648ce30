package ui;

import android.view.View;

import com.nambimobile.widgets.efab.ExpandableFabLayout;

/**
 * Set-up of the floating menu once the main screen is filled: shown, and closed.
 */
public final class FabLayouts {

    public static void setUp(final ExpandableFabLayout fabLayout) {
        // A drag may have hidden the menu before a reload.
        fabLayout.setVisibility(View.VISIBLE);
        if (fabLayout.isOpen()) {
            fabLayout.close();
        }
    }
}
