package updater;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;

/**
 * Intent helpers for the calls that changed with the Android version.
 */
public final class IntentUtils {

    /**
     * @return the intent held under EXTRA_INTENT, read in the typed form of API 33
     */
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    public static Intent getIntentExtra(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }
}
