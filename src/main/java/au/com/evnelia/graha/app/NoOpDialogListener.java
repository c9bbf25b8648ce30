package au.com.evnelia.graha.app;

import android.content.DialogInterface;

/**
 * Listener with an empty body. The dialog closes on its own after the button is pressed.
 */
final class NoOpDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ignore, just dismiss
    }

    public NoOpDialogListener() {
    }
}
