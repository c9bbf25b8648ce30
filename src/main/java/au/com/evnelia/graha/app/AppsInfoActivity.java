/*
 * Shows two lists of related apps, one with four entries and one with two, and colors and wires
 * each row by whether its package is installed. onCreate builds each list's AppInfo items with a
 * first install check and wraps them in an AppsAdapter. onResume calls updateStats for each list,
 * which re-checks every package, updates the shared AppInfo objects in place, writes the installed
 * count and rebinds the rows. Android delivers onActivityResult before onResume, so a result that
 * re-arms the refresh is handled on return.
 */
package au.com.evnelia.graha.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evnelia.graha.app.util.DrawableScaling;
import au.com.evnelia.graha.app.util.PackageChecker;
import au.com.evnelia.graha.app.util.UiUtils;

import appinfo.AppInfo;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Lists related apps in two groups and shows which are installed. The needsRefresh flag controls
 * onResume: when true, install state is refreshed; when false, the lists stay as they are.
 */
public class AppsInfoActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult; a result with any other code leaves the refresh
     * flag unchanged.
     */
    private static final int    ACTIVITY_APPS_INFO_REQUEST      = 7342;
    private boolean             needsRefresh                    = false;

    /*
     * Inner class - AppViewHolder
     */
    final class AppViewHolder extends RecyclerView.ViewHolder {

        final TextView  desc;
        final ImageButton iconButton;
        final TextView  status;
        final TextView  statusIcon;
        final View      statusBlock;
        final TextView  title;
        final View      titleBar;

        /**
         * Looks up each child view once per inflated row so that binding can reuse them;
         * findViewById gives null for an id that is absent from layout_apps_info.
         */
        AppViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.id_apps_title);
            this.titleBar = view.findViewById(R.id.id_apps_title_bar);
            this.desc = view.findViewById(R.id.id_apps_desc);
            this.iconButton = view.findViewById(R.id.id_apps_desc_ico);
            this.status = view.findViewById(R.id.id_apps_status);
            this.statusIcon = view.findViewById(R.id.id_apps_status_ico);
            this.statusBlock = view.findViewById(R.id.id_apps_status_block);
        }
    }

    /*
     * Inner class - AppsAdapter
     */
    final class AppsAdapter extends RecyclerView.Adapter {

        /**
         * These are the same AppInfo objects that updateStats changes, held by reference and not
         * copied, so a rebind after notifyDataSetChanged sees the new installed flags.
         */
        private List<AppInfo> items;

        AppsAdapter(List<AppInfo> items) {
            this.items = items;
        }

        final List<AppInfo> getItems() {
            return this.items;
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only AppViewHolder instances.
            AppViewHolder appViewHolder = (AppViewHolder) holder;
            final AppInfo appInfo = this.items.get(position);
            appViewHolder.desc.setText(Html.fromHtml(UiUtils.formatString(appInfo.descRes) + "\n\n\n"));
            int iconRes = appInfo.iconRes;
            Context context = AppsInfoActivity.this;
            Drawable icon = ContextCompat.getDrawable(context, iconRes);
            // An app that is not installed gets a greyscale icon. decodeResource returns an
            // immutable bitmap, so it is copied to a mutable ARGB_8888 bitmap that a Canvas can
            // draw into.
            if (!appInfo.installed) {
                // show the icon of an app that is not installed in greyscale
                Bitmap greyBitmap = BitmapFactory.decodeResource(context.getResources(), iconRes).copy(Bitmap.Config.ARGB_8888, true);
                ColorMatrix matrix = new ColorMatrix();
                // Saturation 0 maps each pixel to its luminance, so the icon keeps its shape and
                // brightness but loses its color.
                matrix.setSaturation(0);
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                Canvas canvas = new Canvas(greyBitmap);
                // Drawing the bitmap onto itself through the filtered paint replaces its pixels
                // with the grey version.
                canvas.drawBitmap(greyBitmap, 0, 0, paint);
                icon = new BitmapDrawable(context.getResources(), greyBitmap);
            }
            appViewHolder.iconButton.setImageDrawable(icon);
            boolean installed = appInfo.installed;
            final String packageName = appInfo.packageName;
            boolean otherApp = false;
            View.OnClickListener clickListener;
            int titleColorRes = R.color.fg_title;
            int statusColorRes = R.color.fg_title;
            int descColorRes = R.color.color_txt_pr;
            int statusTextRes;
            int statusIconRes;
            // A row has three states. Not installed gets the get colors and AppGetClickListener.
            // Installed under another package gets launch. Installed as this app gets close and
            // keeps the default colors set above.
            if (!installed) {
                clickListener = new AppGetClickListener(appViewHolder, appInfo);
                titleColorRes = R.color.color_apps_get;
                statusColorRes = R.color.color_apps_install;
                descColorRes = R.color.color_apps_get;
                statusTextRes = R.string.str_apps_status_get;
                statusIconRes = R.drawable.ic_action_apps_install;
            } else {
                // The app counts as this one when its own package name contains the listed name.
                // For example, own package a.b.c with listed a.b gives otherApp false, and listed
                // a.b.d gives true.
                if (!context.getPackageName().contains(packageName)) {
                    otherApp = true;
                }

                if (otherApp) {
                    clickListener = new AppLaunchClickListener(appViewHolder, appInfo);
                    statusTextRes = R.string.str_apps_status_launch;
                    statusIconRes = R.drawable.ic_action_apps_launch;
                } else {
                    clickListener = new AppCloseClickListener(appViewHolder);
                    statusTextRes = R.string.str_apps_status_this;
                    statusIconRes = R.drawable.ic_action_apps_installed;
                }
            }
            int titleColor = ContextCompat.getColor(context, titleColorRes);
            // Locale.US keeps the upper-casing independent of the device language, where rules
            // such as the Turkish dotted i would change letters.
            String titleText = UiUtils.formatString(appInfo.titleRes).toUpperCase(Locale.US);
            appViewHolder.title.setText(titleText);
            appViewHolder.title.setTextColor(titleColor);
            appViewHolder.desc.setTextColor(ContextCompat.getColor(context, descColorRes));
            appViewHolder.titleBar.setBackgroundColor(titleColor);
            int statusColor = ContextCompat.getColor(context, statusColorRes);
            appViewHolder.status.setTag(packageName);
            appViewHolder.status.setText(Html.fromHtml("<small>" + UiUtils.formatString(statusTextRes) + "</small>"));
            appViewHolder.status.setTextColor(statusColor);
            Drawable tintedDrawable = UiUtils.getTintedDrawable(statusIconRes, statusColorRes, context);
            DrawableScaling.applyCompoundDrawableScaling(appViewHolder.statusIcon, 1.0d, null, tintedDrawable);
            View view = appViewHolder.statusBlock;
            // Only the status block is clickable, and each rebind replaces its listener with the
            // one chosen for the row's current state.
            UiUtils.applyDarkRipple(view, -1);
            view.setTag(packageName);
            view.setOnClickListener(clickListener);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            // attachToRoot is false because RecyclerView attaches rows itself; the parent is still
            // passed so that the layout parameters from the XML apply.
            return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_apps_info, viewGroup, false));
        }
    }

    /**
     * Re-checks every item, writes a summary into the view with viewId and then rebinds. For
     * example, 2 items with 1 installed gives str_apps_stats_n formatted with 1 and 2.
     */
    private void updateStats(AppsAdapter adapter, int viewId) {

        int count = 0;
        int ttl = adapter.getItemCount();
        Iterator it = adapter.getItems().iterator();
        while (it.hasNext()) {
            AppInfo info = (AppInfo) it.next();
            // Stored back into the shared AppInfo so that the next bind shows the new state.
            info.installed = PackageChecker.isPackageInstalled(this, info.packageName);
            if (info.installed) {
                count++;
            }
        }
        // Zero installed uses its own message instead of a count of 0.
        if (count == 0) {
            Spanned text = Html.fromHtml(UiUtils.formatString(R.string.str_apps_stats_none) + "&nbsp;");
            UiUtils.setTextById(findViewById(viewId), viewId, text);
        } else {
            Spanned text = Html.fromHtml(UiUtils.formatString(R.string.str_apps_stats_n, count, ttl) + "&nbsp;");
            UiUtils.setTextById(findViewById(viewId), viewId, text);
        }
        // Rebinds every row, because any item's flag may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this request code arm the refresh; the onResume that follows does the
        // work.
        if (requestCode == ACTIVITY_APPS_INFO_REQUEST) {
            this.needsRefresh = true;
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_apps_info);
        UiUtils.setupActionBar(this, R.id.compatToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        UiUtils.setupToolbar(this, R.id.compatToolbar);
        // Package names come from string resources, and each is checked and stored in its AppInfo
        // below.
        String raPackage = UiUtils.formatString(R.string.str_apps_pkg_ra);
        String paPackage = UiUtils.formatString(R.string.str_apps_pkg_pa);
        String hmPackage = UiUtils.formatString(R.string.str_apps_pkg_hm);
        String daPackage = UiUtils.formatString(R.string.str_apps_pkg_da);
        String asPackage = UiUtils.formatString(R.string.str_apps_pkg_as);
        String grPackage = UiUtils.formatString(R.string.str_apps_pkg_gr);

        RecyclerView astroList = findViewById(R.id.id_apps_group_astro);
        // Tells RecyclerView that its own size does not depend on adapter content, so item changes
        // skip a full relayout.
        astroList.setHasFixedSize(true);
        astroList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Arrays.asList gives a fixed-size list: its items can be changed in place but never added
        // or removed.
        astroList.setAdapter(new AppsAdapter(Arrays.asList(
                                new AppInfo(R.drawable.app_icon_hm, R.string.str_apps_title_hm, R.string.str_apps_title_desc_hm, hmPackage, PackageChecker.isPackageInstalled(this, hmPackage)),
                                new AppInfo(R.drawable.app_icon_da, R.string.str_apps_title_da, R.string.str_apps_title_desc_da, daPackage, PackageChecker.isPackageInstalled(this, daPackage)),
                                new AppInfo(R.drawable.app_icon_as, R.string.str_apps_title_as, R.string.str_apps_title_desc_as, asPackage, PackageChecker.isPackageInstalled(this, asPackage)),
                                new AppInfo(R.drawable.app_icon_gr, R.string.str_apps_title_gr, R.string.str_apps_title_desc_gr, grPackage, PackageChecker.isPackageInstalled(this, grPackage))
                        )
                )
        );

        RecyclerView almanacList = findViewById(R.id.id_apps_group_almanac);
        almanacList.setHasFixedSize(true);
        almanacList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The second group; its count goes to id_alma_stats in onResume.
        almanacList.setAdapter(new AppsAdapter(Arrays.asList(
                        new AppInfo(R.drawable.app_icon_ra, R.string.str_apps_title_ra, R.string.str_apps_title_desc_ra, raPackage, PackageChecker.isPackageInstalled(this, raPackage)),
                        new AppInfo(R.drawable.app_icon_pa, R.string.str_apps_title_pa, R.string.str_apps_title_desc_pa, paPackage, PackageChecker.isPackageInstalled(this, paPackage)))));
        almanacList.getAdapter().notifyDataSetChanged();

        // Without this, the first onResume would leave the counts empty.
        this.needsRefresh = true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home item is handled: it navigates up to the declared parent activity and
        // returns true to consume the event.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        NavUtils.navigateUpFromSameTask(this);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A resume with no pending refresh, such as the screen turned off and on, keeps the lists.
        if (this.needsRefresh) {
            // Each list writes to its own stats view, and the almanac group is refreshed before
            // the astro group.
            updateStats((AppsAdapter) ((RecyclerView) findViewById(R.id.id_apps_group_almanac)).getAdapter(), R.id.id_alma_stats);
            updateStats((AppsAdapter) ((RecyclerView) findViewById(R.id.id_apps_group_astro)).getAdapter(), R.id.id_astro_stats);
            // Cleared only after both updates, so later resumes skip the checks until a result
            // arms the flag again.
            this.needsRefresh = false;
        }
    }
}
