/*
 * Shows a static help screen. After the layout is inflated and the toolbar is set up, it fills
 * three text views with help strings parsed as HTML, and the home button navigates up.
 */
package au.com.evnelia.graha.app;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;

import au.com.evnelia.graha.app.util.UiUtils;

public class AboutActivity extends BaseActivity {

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        UiUtils.setupActionBar(this, R.id.compatToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar returns null when no support action bar has been set, so the up
        // arrow is enabled only when the setup succeeded.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        UiUtils.setupToolbar(this, R.id.compatToolbar);
        View rootView = getWindow().getDecorView().getRootView();
        // Html.fromHtml turns the markup in each string into styled spans before it is displayed.
        UiUtils.setTextById(rootView, R.id.id_help_graha_details_1, Html.fromHtml(getString(R.string.str_aa_help_1)));
        UiUtils.setTextById(rootView, R.id.id_help_graha_details_2, Html.fromHtml(getString(R.string.str_aa_help_2)));
        UiUtils.setTextById(rootView, R.id.id_help_graha_details_3, Html.fromHtml(getString(R.string.str_aa_help_3)));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        NavUtils.navigateUpFromSameTask(this);
        return true;
    }
}
