package au.com.evnelia.graha.app;

import android.content.Intent;
import android.view.View;

/**
 * The profile option of the floating menu: closes the menu and opens the profile editor.
 */
final class EditClickListener implements View.OnClickListener {

    final GrahaActivity activity;

    EditClickListener(GrahaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GrahaActivity.closeFabMenu(activity);
        activity.startActivity(new Intent(activity, InputActivity.class));
    }
}
