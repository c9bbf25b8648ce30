/*
 * Click handler that shows a Play services dialog for the status code held in the given item.
 */
package app.tasks;

import android.view.View;

import au.com.evnelia.graha.app.InputActivity;
import au.com.evnelia.graha.app.util.PlayServicesUtil;

public final class InputInfoClickListener implements View.OnClickListener {

    public final InputActivity inputActivity;
    public final PlayServicesUtil.PlayServicesStatus item;

    public InputInfoClickListener(final InputActivity inputActivity, final PlayServicesUtil.PlayServicesStatus item) {
        this.inputActivity = inputActivity;
        this.item = item;
    }

    @Override
    public final void onClick(final View v) {
        // The code is read from the item on every click, and the dialog is built with the input
        // activity as its host and then shown.
        PlayServicesUtil.createDialog(inputActivity, item.getCode()).show();
    }
}
