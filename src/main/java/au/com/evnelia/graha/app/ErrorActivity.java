/*
 * Shows an error screen whose description depends on DeviceUtils.isPrivateDevice() and offers a
 * restart button. Back presses go through navigateBack instead of the default handling.
 */
package au.com.evnelia.graha.app;

import android.os.Bundle;
import android.widget.TextView;

import au.com.evnelia.graha.app.util.DeviceUtils;
import au.com.evnelia.graha.app.util.UiUtils;

public class ErrorActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onBackPressed() {
        // Replaces the default back behavior, so this screen does not simply finish.
        navigateBack();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_error);
        UiUtils.setupActionBar(this, R.id.compatToolbar);
        UiUtils.setupToolbar(this, R.id.compatToolbar);
        ((TextView) findViewById(R.id.id_err_errorDescStr)).setText(
                getString(DeviceUtils.isPrivateDevice() ? R.string.str_err_errorDescStrPrivate : R.string.str_err_errorDescStr));
        findViewById(R.id.id_err_restart).setOnClickListener(new RestartClickListener(this, 1));
    }
}
