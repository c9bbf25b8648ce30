/*
 * Main transit screen: it loads the transit chart in the background, then shows it as a two-page
 * pager of planet summaries, together with a floating menu, a navigation drawer and dialogs for
 * changing the date and the reference. onCreate and onResume show the loader, and reloadData
 * starts a TimeoutTask whose loader, false and timeout notifiers share one OnceResultRunnable. The
 * private loading flag is shared state: it gates the options menu and the Moon and houses
 * shortcuts, and its value is handed to each page fragment. The static helpers take the activity
 * as an argument so they can change that private state and build the loaded views.
 */
package au.com.evnelia.graha.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;

import au.com.evnelia.graha.app.module.GrahaApplication;
import au.com.evnelia.graha.app.util.AppLogger;
import au.com.evnelia.graha.app.util.AppRater;
import au.com.evnelia.graha.app.util.DrawableScaling;
import au.com.evnelia.graha.app.util.OnceResultRunnable;
import au.com.evnelia.graha.app.util.TimeoutTask;
import au.com.evnelia.graha.app.util.UiUtils;
import au.com.evnelia.graha.app.view.GrahaViewPager;
import au.com.evnelia.graha.core.model.BioData;
import au.com.evnelia.graha.core.model.Geolocation;
import au.com.evnelia.graha.core.model.Numbering;
import au.com.evnelia.graha.core.model.Planet;
import au.com.evnelia.graha.core.model.TransitAnalysis;
import au.com.evnelia.graha.core.model.TransitDetails;
import au.com.evnelia.graha.core.model.TransitReference;
import au.com.evnelia.graha.core.model.TransitRequest;
import au.com.evnelia.graha.core.model.TransitStatus;

import callbacks.GrahaCleanUpTrigger;
import callbacks.GrahaErrorTrigger;
import callbacks.GrahaTrigger;

import com.google.android.material.navigation.NavigationView;
import com.nambimobile.widgets.efab.ExpandableFabLayout;
import com.nambimobile.widgets.efab.FabOption;

import app.history.BioDataFormat;
import app.history.ChartDefaults;
import app.history.TimeFormatter;

import launch.LaunchScreen;

import app.tasks.GrahaDataLoader;
import app.tasks.GrahaFalseNotifier;
import app.tasks.GrahaTimeoutNotifier;

import ui.FabLayouts;
import ui.ReferenceDialogs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class GrahaActivity extends BaseActivity {

    /**
     * Set to 0 in the static block below, which is the position of "MAJOR" in PLANET_GROUPS.
     */
    public static final int MAJOR_INDEX;

    static {
        MAJOR_INDEX = 0;
    }

    /**
     * Page order of the pager. getItem and getPageTitle index this array by position, and getCount
     * returns its length, so there are two pages. The fragment shows the outer planets for "MAJOR"
     * and the inner planets for any other name.
     */
    private static final String[] PLANET_GROUPS = new String[]{"MAJOR", "MINOR"};

    /**
     * loading is set to true in onCreate and in every accepted reloadData call, and is cleared by
     * setUpViews or clearLoading. optionsReady stays false from onCreate until markMenuReady sets
     * it.
     */
    private boolean loading, optionsReady;

    @Override
    protected final void onCreate(Bundle inBundle) {
        // The launch screen is installed before super.onCreate and before any content view is set.
        // optionsReady is reset so that a recreated activity starts without the inflated menu.
        LaunchScreen.install(new LaunchScreen(this));
        optionsReady = false;
        super.onCreate(inBundle);
        setContentView(R.layout.activity_graha);
        UiUtils.setupActionBar(this, R.id.compatToolbar);
        UiUtils.setupToolbar(this, R.id.compatToolbar);
        loading = true;
        // The same loader and main view ids are passed with true here as in reloadData, so the
        // loader shows while the first load is pending.
        setLoading(R.id.id_graha_loader, R.id.id_graha_main, true);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Every return to the foreground starts a new load. A null date skips the range check in
        // reloadData.
        reloadData(null);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // The menu is inflated only once loading has finished and markMenuReady has set
        // optionsReady. Before that, the superclass menu handling is used.
        if (optionsReady && !loading) {
            // Any floating menu that is still open is closed before the menu is inflated.
            ExpandableFabLayout fabToolbar = findViewById(R.id.id_fab_toolbar);
            if (fabToolbar != null && fabToolbar.isOpen()) {
                fabToolbar.close();
            }
            getMenuInflater().inflate(R.menu.graha, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_rating:
                AppRater.rate(0, this, getApplicationContext().getPackageName());
                return true;
            case R.id.id_action_about:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            case R.id.id_action_quit:
                quitApp();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    @Override
    public final void onBackPressed() {
        // Each back press handles only one level: first an open drawer, then an open floating
        // menu, and only when neither is open does it quit the app.
        DrawerLayout navigationDrawer = findViewById(R.id.id_drawer_layout);
        ExpandableFabLayout fabMenu = findViewById(R.id.id_fab_toolbar);

        if (navigationDrawer != null && navigationDrawer.isOpen()) {
            navigationDrawer.close();
        } else if (fabMenu != null && fabMenu.isOpen()) {
            collapseFabIfOpen(this);
        } else {
            quitApp();
        }
    }


    /**
     * Both range bounds are exclusive. A rejected date shows a toast and returns before loading is
     * set, so the current screen stays as it is. An accepted date, or null, shows the loader and
     * builds success, failure and clean-up triggers. These are wrapped in one OnceResultRunnable
     * tagged "GA", and that single instance is handed to the loader, the false notifier and the
     * timeout notifier.
     */
    public final void reloadData(final Date dateChanges) {

        if (dateChanges != null) {
            long dateInMilliSeconds = dateChanges.getTime();
            // These bounds are the same values that showDatePicker sets as the picker's minimum
            // and maximum. A time exactly equal to either bound is rejected.
            if (dateInMilliSeconds <= -11044944000000L || dateInMilliSeconds >= 14232153600000L) {
                UiUtils.showResToast(this, R.string.str_toast_oops, R.string.str_trns_date_unsupported, Toast.LENGTH_SHORT);
                return;
            }
        }

        loading = true;
        setLoading(R.id.id_graha_loader, R.id.id_graha_main, true);

        GrahaTrigger onDataLoad = new GrahaTrigger(this, 1);
        GrahaErrorTrigger onFalse = new GrahaErrorTrigger(this, 1);
        GrahaCleanUpTrigger cleanUp = new GrahaCleanUpTrigger(this, 2);
        OnceResultRunnable once = new OnceResultRunnable(onDataLoad, onFalse, cleanUp, "GA");

        new TimeoutTask<>(new GrahaDataLoader(this, dateChanges, once),
                new GrahaFalseNotifier(this, once), new GrahaTimeoutNotifier(this, once), "GA").execute();
    }


    /**
     * The adapter is an inner, non-static class so it can read the activity's loading flag and
     * call findViewById. It creates a fresh TransitListFragment for each page.
     */
    public final class TransitPagerAdapter extends FragmentPagerAdapter {

        public TransitPagerAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
            // The tab strip must be present in the activity layout. Only its TextView children,
            // the page titles, get the app font.
            PagerTabStrip tabs = findViewById(R.id.id_pager_tab_strip);
            // set pagerTabStrip style
            for (int i = 0; i < tabs.getChildCount(); i++) {
                View inside = tabs.getChildAt(i);
                if (inside instanceof TextView) {
                    TextView title = (TextView) inside;
                    UiUtils.applyAppFont(title);
                }
            }
        }

        @Override
        public final int getItemPosition(final Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed. When
            // notifyDataSetChanged is called, as setUpViews does, the pages are rebuilt instead of
            // kept.
            return POSITION_NONE;
        }

        @Override
        public final int getCount() {
            return PLANET_GROUPS.length;
        }

        @Override
        public final Fragment getItem(final int position) {
            Bundle args = new Bundle();
            // The position is stored as a boxed int and read back with getInt in onCreateView. The
            // loading value is a snapshot taken when the page is created.
            args.putSerializable("key_planet_transit_data", position);
            args.putSerializable("key_load_status", loading);
            Fragment frag = new TransitListFragment();
            frag.setArguments(args);
            return frag;
        }


        @Override
        public final CharSequence getPageTitle(final int position) {
            String title = UiUtils.formatString(R.string.str_trns_page_title, PLANET_GROUPS[position]);
            return Html.fromHtml(title);
        }

        @Override
        public final void finishUpdate(final ViewGroup container) {
            try {
                // Only a NullPointerException is caught here. It is logged under the tag
                // "PGPA_fU", and any other exception still propagates.
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                AppLogger.logEvent("PGPA_fU");
            }
        }
    }

    /**
     * Page fragment. It picks its planets from the group index in its arguments and adds one
     * summary row per planet when it resumes. hostContext is non-null only between onAttach and
     * onDetach, and it is used both to start activities and as the hosting activity.
     */
    public static class TransitListFragment extends Fragment {
        private List<Planet> planets;
        private NestedScrollView planetsView;
        private Boolean loadStatus;
        private Context hostContext = null;

        /**
         * The planet is stored in ChartDefaults before TransitsActivity starts. Nothing happens
         * while the fragment is detached.
         */
        static void openTransits(TransitListFragment fragment, Planet planet) {
            if (fragment.hostContext != null) {
                ChartDefaults.setSelectedPlanet(planet);
                fragment.startActivity(new Intent(fragment.hostContext, TransitsActivity.class));
            }
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                       final Bundle savedInstance) {
            // requireArguments throws if no arguments were set. For example, position 0 reads
            // "MAJOR" and loads the outer planets, while position 1 loads the inner planets.
            int selectedGroup = requireArguments().getInt("key_planet_transit_data");
            loadStatus = requireArguments().getBoolean("key_load_status");
            if (PLANET_GROUPS[selectedGroup].equals("MAJOR")) {
                planets = Planet.outerPlanets();
            } else {
                planets = Planet.innerPlanets();
            }

            final int layout = R.layout.layout_transit_planets;
            // attachToRoot is false because the pager attaches the returned view itself.
            planetsView = (NestedScrollView) inflater.inflate(layout, container, false);
            // Shows or hides the floating menu while the list is dragged
            planetsView.setOnTouchListener(new View.OnTouchListener() {

                // The floating menu is looked up lazily on the first ACTION_DOWN while the
                // fragment is attached, then cached for later moves.
                private ExpandableFabLayout fab;
                private float startY;
                private boolean touching = false;

                @Override
                public final boolean onTouch(final View view, final MotionEvent motionEvent) {

                    // getActionMasked strips the pointer index, so the cases match for multi-touch
                    // events too.
                    switch (motionEvent.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            touching = true;
                            startY = motionEvent.getY();

                            if (fab == null && hostContext != null) {
                                GrahaActivity hostingActivity = (GrahaActivity) hostContext;
                                fab = getFabToolbar(hostingActivity);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // A move that arrives without a preceding ACTION_DOWN is ignored.
                            if (!touching) {
                                break;
                            }
                            // Displacement is measured from the down position, and a positive
                            // value means the finger moved down. Example: from a start of 500 to
                            // 540 gives +40, which is under 75, so a hidden menu reappears. From
                            // 500 to 100 gives -400, which is beyond 350 upward, so a visible menu
                            // is hidden. Moves between the two thresholds change nothing.
                            float displacement = motionEvent.getY() - startY;
                            float absoluteDisplacement = Math.abs(displacement);
                            boolean isFabHidden = (fab.getVisibility() != View.VISIBLE);

                            if (isFabHidden && absoluteDisplacement < 75 && displacement > 0) {
                                fab.setVisibility(View.VISIBLE);
                            } else if (!isFabHidden && absoluteDisplacement > 350 && displacement < 0) {
                                fab.setVisibility(View.INVISIBLE);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            touching = false;
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event to the scroll view, so scrolling still
                    // works.
                    return false;
                }

            });
            return planetsView;
        }

        @Override
        public final void onAttach(Context context) {
            super.onAttach(context);
            // The stored context is later cast to GrahaActivity in the touch listener and to
            // AppCompatActivity in onResume.
            this.hostContext = context;
        }

        @Override
        public final void onDetach() {
            super.onDetach();
            this.hostContext = null;
        }

        @Override
        public final void onResume() {
            super.onResume();

            LinearLayout planetsList = planetsView.findViewById(R.id.id_graha_planets);

            // A null chart means no data is available yet. In that case no rows are added and the
            // fragment's load status is logged.
            TransitAnalysis tAnalysis = ChartDefaults.getChart();

            if (null != tAnalysis) {

                // Both counts fill the count labels after the loop. Any status other than GOOD is
                // counted as bad.
                int goodCount = 0, badCount = 0;

                for (Planet planet : planets) {

                    TransitDetails transitDetail = tAnalysis.getTransitFor(planet);

                    AppCompatActivity hostingActivity = (AppCompatActivity) hostContext;

                    LayoutInflater inflater = hostingActivity.getLayoutInflater();
                    View planetInfo = inflater.inflate(R.layout.layout_transit_summary, null);

                    // Displays planet icon, name and its details
                    @DrawableRes int icon = UiUtils.getPlanetIconRes(planet);
                    @ColorRes int iconColor = R.color.fg_title;
                    Drawable iconDrawable = UiUtils.getTintedDrawable(icon, iconColor, hostingActivity);

                    TextView planetInfoDetailView = planetInfo.findViewById(R.id.id_graha_transit_planet);
                    DrawableScaling.applyCompoundDrawableScaling(planetInfoDetailView, 1.0, iconDrawable, null);
                    UiUtils.matchParentOnLayout(planetInfoDetailView, false);
                    // The enum name is upper-cased with Locale.US so the device language cannot
                    // change the letters, as it can for i in Turkish.
                    String captionText = UiUtils.formatString(R.string.str_graha_transit_planet_title, planet.name().toUpperCase(Locale.US), planet.getIndoName());
                    UiUtils.setTextById(planetInfo, R.id.id_graha_transit_planet, Html.fromHtml(captionText));
                    planetInfoDetailView.requestLayout();


                    // Adds transit details summary of current planet
                    String remaining = TimeFormatter.formatDuration(transitDetail.getTimeRemaining().longValue());
                    UiUtils.setTextById(planetInfo, R.id.id_graha_rem, Html.fromHtml(remaining));

                    // The progress is shown as a percentage. It also sets the two progress-bar
                    // weights further down.
                    UiUtils.setTextById(planetInfo, R.id.id_graha_transit_percent, transitDetail.getProgressPercent() + "%");
                    UiUtils.setTextById(planetInfo, R.id.id_graha_transit_from, TimeFormatter.formatDate(transitDetail.getSignEntryDate(), "dd / MMMM / yyyy"));
                    UiUtils.setTextById(planetInfo, R.id.id_graha_transit_to, TimeFormatter.formatDate(transitDetail.getEndDate(), "dd / MMMM / yyyy"));

                    String currentPlacement = transitDetail.getRasi().sym();
                    // If fromInteger returns null for this house number, requireNonNull throws
                    // here.
                    Numbering houseNumber = Objects.requireNonNull(Numbering.fromInteger(transitDetail.getHouseNumber()));
                    UiUtils.setTextById(planetInfo, R.id.id_graha_pos, Html.fromHtml(UiUtils.formatString(R.string.str_graha_pos_format, currentPlacement, houseNumber.getEngNum())));

                    TransitStatus status = transitDetail.getStatus();
                    UiUtils.setTextById(planetInfo, R.id.id_graha_transit_status_text, status.getDescription());

                    ImageButton transitIcon = planetInfo.findViewById(R.id.id_graha_transit_status_ico);
                    // GOOD maps to the good icon, and every other status maps to the bad icon, in
                    // line with how the rows are counted below.
                    @DrawableRes int statusIcon = (status == TransitStatus.GOOD)
                            ? R.drawable.ic_action_good : R.drawable.ic_action_bad;
                    Drawable statIcon = Objects.requireNonNull(ContextCompat.getDrawable(hostingActivity, statusIcon));
                    // mutate gives this row its own drawable state, so changes to it do not spread
                    // to other drawables loaded from the same resource.
                    statIcon = statIcon.mutate();
                    transitIcon.setBackground(statIcon);

                    TextView detailsView = planetInfo.findViewById(R.id.id_graha_transit_details);
                    UiUtils.applyDarkRipple(detailsView, -1);
                    icon = R.drawable.ic_action_details;
                    iconColor = R.color.fg_title_dark;
                    iconDrawable = UiUtils.getTintedDrawable(icon, iconColor, hostingActivity);
                    DrawableScaling.applyCompoundDrawableScaling(detailsView, 1.5, null, iconDrawable);
                    UiUtils.matchParentOnLayout(detailsView, true);
                    detailsView.requestLayout();
                    // The listener gets this fragment and the planet, the same arguments
                    // openTransits takes.
                    detailsView.setOnClickListener(new PlanetClickListener(this, planet));

                    // Progress of the transit
                    ProgressBar progBar = planetInfo.findViewById(R.id.id_graha_transit_progress_2);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progBar.getLayoutParams();
                    // The two weights split the row. A progress of 30 gives the filled bar 30 and
                    // the remainder 70. They only add up to 100 while the progress stays within 0
                    // to 100.
                    layoutParams.weight = (100 - transitDetail.getProgressPercent().intValue());

                    progBar = planetInfo.findViewById(R.id.id_graha_transit_progress_1);
                    layoutParams = (LinearLayout.LayoutParams) progBar.getLayoutParams();
                    // The filled bar gets the progress itself as its weight, which mirrors the
                    // remainder weight set just above.
                    layoutParams.weight = transitDetail.getProgressPercent().intValue();

                    planetsList.addView(planetInfo);

                    if (transitDetail.getStatus().equals(TransitStatus.GOOD)) {
                        goodCount++;
                    } else {
                        badCount++;
                    }
                }

                // The houses note goes after all planet rows. The count labels are then found by
                // searching the whole list.
                View vHouseNoteDivider = getLayoutInflater().inflate(R.layout.control_houses_note, null);
                planetsList.addView(vHouseNoteDivider);

                UiUtils.setTextById(planetsList, R.id.id_graha_transit_good_count, "(" + goodCount + ")");
                UiUtils.matchParentOnLayout(planetsList.findViewById(R.id.id_graha_transit_good_count), false);
                UiUtils.setTextById(planetsList, R.id.id_graha_transit_bad_count, "(" + badCount + ")");
                UiUtils.matchParentOnLayout(planetsList.findViewById(R.id.id_graha_transit_bad_count), false);

            } else {
                AppLogger.logEvent("PGF Rsp n | L : " + loadStatus);
            }
        }

    }

    /**
     * Runs once data is loaded. It hides the loader, sets up the drawer, the floating menu and the
     * ad, and wires the four floating options. It then fills the drawer header with the profile,
     * fills the date and reference values, and installs a new pager adapter. It reads
     * ChartDefaults.getRequest and its profile without null checks, so a request must already
     * exist.
     */
    public static void setUpViews(GrahaActivity self) {
        self.setLoading(R.id.id_graha_loader, R.id.id_graha_main, false);

        UiUtils.setupNavigationDrawer(self, new GrahaNavigationListener(self));

        // Floating Action Menu
        ExpandableFabLayout fabMenu = self.findViewById(R.id.id_fab_toolbar);
        FabLayouts.setUp(fabMenu);

        self.setupAd(R.id.id_graha_adView);
        // loading is cleared before the adapter is created, so the pages it builds receive a load
        // status of false.
        self.loading = false;

        // Floating drawer options
        FabOption dateOption = self.findViewById(R.id.id_fab_opt_cal);
        dateOption.setOnClickListener(new DateClickListener(self));
        FabOption referenceOption = self.findViewById(R.id.id_fab_opt_sys);
        referenceOption.setOnClickListener(new ReferenceClickListener(self));
        FabOption profileOption = self.findViewById(R.id.id_fab_opt_prf);
        profileOption.setOnClickListener(new EditClickListener(self));
        FabOption drawerOption = self.findViewById(R.id.id_fab_opt_oth);
        drawerOption.setOnClickListener(new DrawerClickListener(self));

        View navHeader = self.findViewById(R.id.id_drawer_layout);
        TransitRequest activeRequest = ChartDefaults.getRequest();
        BioData activeProfile = activeRequest.getBioData();
        UiUtils.setTextById(navHeader, R.id.id_graha_profile_name, activeProfile.getName());
        CharSequence birthDate = BioDataFormat.formatDate(activeProfile.getBirthDate(), activeProfile.getBirthTimeZone(), "d / MMMM / yyyy");
        UiUtils.setTextById(navHeader, R.id.id_graha_profile_details, birthDate);

        Date runDate = activeRequest.getDate();
        String calendarDateForView = TimeFormatter.formatDate(runDate, "dd / MMMM / yyyy");
        // The time uses a 12-hour clock with AM/PM in Locale.US and the device's default time
        // zone. For example, 14:05 shows as "02:05 PM".
        SimpleDateFormat tf = new SimpleDateFormat("hh:mm aa", Locale.US);
        String calendarTimeForView = tf.format(runDate);
        String watchTime = UiUtils.formatString(R.string.str_graha_cal_val, calendarDateForView, calendarTimeForView);
        UiUtils.setTextById(self.findViewById(R.id.cal_val), R.id.cal_val, Html.fromHtml(watchTime));

        TransitReference reference = activeRequest.getReference();
        String referenceName = reference.getDisplay();
        UiUtils.setTextById(self.findViewById(R.id.sys_val), R.id.sys_val, referenceName);

        // The syntax self.new is needed because TransitPagerAdapter is an inner class tied to an
        // activity instance.
        PagerAdapter pAdapter = self.new TransitPagerAdapter(self.getSupportFragmentManager());
        GrahaViewPager gVP = self.findViewById(R.id.id_graha_pager);
        gVP.setCurrentItem(0);
        gVP.setAdapter(pAdapter);
        gVP.addOnPageChangeListener(new PageChangeListener(self));
        pAdapter.notifyDataSetChanged();
        NavigationView navigationView = self.findViewById(R.id.id_nav_view);
        ((MenuBuilder) navigationView.getMenu()).performIdentifierAction(R.id.id_nav_home, 0);
    }

    /**
     * invalidateOptionsMenu makes onCreateOptionsMenu run again. The menu is inflated then only if
     * loading is also false.
     */
    public static void markMenuReady(GrahaActivity self) {
        self.optionsReady = true;
        self.invalidateOptionsMenu();
    }

    /**
     * Only the flag is cleared. The loader view is left as it is.
     */
    public static void clearLoading(GrahaActivity self) {
        self.loading = false;
    }

    /**
     * This is ignored while loading. The Moon is stored as the selected planet before
     * TransitsActivity starts.
     */
    static void openMoonTransits(GrahaActivity self) {
        if (!self.loading) {
            ChartDefaults.setSelectedPlanet(Planet.Moon);
            self.startActivity(new Intent(self, TransitsActivity.class));
        }
    }

    static void openHouses(GrahaActivity self) {
        if (!self.loading) {
            self.startActivity(new Intent(self, HousesActivity.class));
        }
    }

    static void openAbout(GrahaActivity self) {
        self.startActivity(new Intent(self, AboutActivity.class));
    }

    static void closeFabMenu(GrahaActivity self) {
        ExpandableFabLayout fabToolbar = self.findViewById(R.id.id_fab_toolbar);
        if (null != fabToolbar && fabToolbar.isOpen()) {
            fabToolbar.close();
        }
    }

    /**
     * This returns null if the layout has no floating menu with this id.
     */
    static ExpandableFabLayout getFabToolbar(GrahaActivity host) {
        return host.findViewById(R.id.id_fab_toolbar);
    }

    static void collapseFabIfOpen(GrahaActivity self) {
        ExpandableFabLayout fabMenu = self.findViewById(R.id.id_fab_toolbar);
        if (fabMenu != null && fabMenu.isOpen()) {
            fabMenu.close();
        }
    }

    /**
     * The picker starts at the current request's date and is limited to the same bounds that
     * reloadData checks. The time-of-day checkbox starts from the saved preference. The Set
     * button's listener gets the checkbox, that initial value, the picker and the calendar.
     */
    static void showDatePicker(GrahaActivity self) {

        TransitRequest currentRequest = ChartDefaults.getRequest();
        // The device's default time zone is used so that the year, month and day passed to the
        // picker match the local date of the request.
        final GregorianCalendar gc = new GregorianCalendar(TimeZone.getDefault(), Locale.US);
        gc.clear();
        gc.setTime(currentRequest.getDate());

        View vDateSelector = self.getLayoutInflater().inflate(R.layout.control_datepicker, null);
        UiUtils.tintDatePicker(vDateSelector);
        DatePicker dpSelector = vDateSelector.findViewById(R.id.id_date_picker);
        dpSelector.setMinDate(-11044944000000L);
        dpSelector.setMaxDate(14232153600000L);
        // No change listener is set. The chosen values are passed on only through the Set button's
        // listener.
        dpSelector.init(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc.get(Calendar.DAY_OF_MONTH), null);
        dpSelector.setCalendarViewShown(false);

        Context appContext = GrahaApplication.getAppContext();
        SharedPreferences prefs = appContext.getSharedPreferences(appContext.getString(R.string.preference_file_key),
                Context.MODE_PRIVATE);
        // When the preference has never been saved, the checkbox starts checked.
        Boolean skipTimeOfDay = prefs.getBoolean("var_skip_time_of_day", true);

        CheckBox cbTimeOption = vDateSelector.findViewById(R.id.id_time_option);
        cbTimeOption.setChecked(skipTimeOfDay);

        cbTimeOption.setText(Html.fromHtml(self.getString(R.string.str_time_option)));

        AlertDialog.Builder b = new AlertDialog.Builder(self, R.style.AppThemeDialog);
        b.setPositiveButton(R.string.str_set, new DatePickerDialogListener(self, cbTimeOption, skipTimeOfDay, dpSelector, gc));
        b.setNegativeButton(R.string.str_cancel, null);

        TextView dialogTitle = UiUtils.createDialogTitle(self, R.string.str_trns_date);
        b.setCustomTitle(dialogTitle);
        b.setView(vDateSelector);

        final AlertDialog dDateSelector = b.create();
        Window popWindow = dDateSelector.getWindow();
        if (popWindow != null) {
            popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dDateSelector.show();
        // Padding is applied after show because an AlertDialog creates its buttons only when it is
        // shown.
        UiUtils.padDialogButtonPanel(dDateSelector);
    }

    /**
     * Each reference is paired with its description string and a supported flag. The ascendant is
     * supported only when the birth place is non-null and valid, while the Moon is always
     * supported. The listener gets the current reference and request.
     */
    static void showReferenceDialog(GrahaActivity self) {

        TransitRequest currentRequest = ChartDefaults.getRequest();
        TransitReference currentSystem = currentRequest.getReference();
        HashMap<TransitReference, Integer> refDialogMap = new HashMap<>();
        refDialogMap.put(TransitReference.ASCENDANT, R.string.str_ref_l_desc);
        refDialogMap.put(TransitReference.MOON, R.string.str_ref_cl_desc);

        // Ascendant needs a valid birth place
        Geolocation dBP = ChartDefaults.getRequest().getBioData().getBirthPlace();
        HashMap<TransitReference, Boolean> referenceSupport = new HashMap<>();
        referenceSupport.put(TransitReference.ASCENDANT, dBP != null && dBP.isValid());
        referenceSupport.put(TransitReference.MOON, true);

        TransitReferenceSelectListener listener = new TransitReferenceSelectListener(self, currentSystem, currentRequest);
        ReferenceDialogs.show(self, currentSystem, refDialogMap, referenceSupport, listener);
    }


}
