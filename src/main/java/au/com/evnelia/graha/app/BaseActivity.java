package au.com.evnelia.graha.app;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import au.com.evnelia.graha.app.util.AppLogger;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Base of every screen: the app font through ViewPump, the loader toggle, the banner ad, the
 * return to the main screen when the chart has to be rebuilt, and the way out of the app.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(final Context newBase) {
        // The font interceptor installed by GrahaApplication works only on a wrapped context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Shows the loader view and hides the main view while loading, and the other way round once
     * loading has ended.
     */
    public final void setLoading(final int loaderId, final int mainId, final boolean loading) {
        final View loader = findViewById(loaderId);
        final View main = findViewById(mainId);
        loader.setVisibility(loading ? View.VISIBLE : View.GONE);
        main.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    /**
     * Puts a banner into the ad slot and requests an ad for it; a failure is only logged, so the
     * screen never depends on the ad.
     */
    public final void setupAd(final int adViewId) {
        try {
            final ViewGroup slot = findViewById(adViewId);
            final AdView adView = new AdView(this, null);
            slot.removeAllViews();
            slot.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            AppLogger.logException("BA_sA", e);
        }
    }

    /**
     * The chart is only built by the main screen, so a screen that finds it missing goes back
     * there, and the main screen loads it again on resume.
     */
    public final void reload() {
        final Intent intent = new Intent(this, GrahaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Leaves the main screen for the exit screen.
     */
    public final void quitApp() {
        startActivity(new Intent(this, ExitActivity.class));
        finish();
    }

    /**
     * Closes this screen; on the error and exit screens that ends the app.
     */
    public final void navigateBack() {
        finish();
    }

    /**
     * Up goes back, for the screens that do not handle it themselves.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
