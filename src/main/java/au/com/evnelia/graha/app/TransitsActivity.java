/*
 * Shows the transit details of every planet, one swipeable page per planet, for the chart held in
 * the shared ChartDefaults state. Each time the activity resumes, it either calls reload() when
 * ChartDefaults reports that a reload is needed, or starts loadTransits. loadTransits checks the
 * date, switches the screen into its loading state and runs the load as a TimeoutTask; success, a
 * false result and a timeout all report back through one shared OnceResultRunnable. Each
 * TransitDetailFragment fills its layout in onResume from ChartDefaults.getRequest() and
 * ChartDefaults.getChart(). Its previous and next buttons call back into the host activity to load
 * a date just outside the current transit. PlanetPagerAdapter creates those fragments, passing
 * each one its page position as the planet's dasa number.
 */
package au.com.evnelia.graha.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;

import au.com.evnelia.graha.app.util.AppLogger;
import au.com.evnelia.graha.app.util.OnceResultRunnable;
import au.com.evnelia.graha.app.util.TimeoutTask;
import au.com.evnelia.graha.app.util.UiUtils;
import au.com.evnelia.graha.core.model.CPower;
import au.com.evnelia.graha.core.model.FavourableCounts;
import au.com.evnelia.graha.core.model.Murti;
import au.com.evnelia.graha.core.model.Numbering;
import au.com.evnelia.graha.core.model.Planet;
import au.com.evnelia.graha.core.model.PlanetPeriod;
import au.com.evnelia.graha.core.model.Rasi;
import au.com.evnelia.graha.core.model.Relationship;
import au.com.evnelia.graha.core.model.ReturnEntry;
import au.com.evnelia.graha.core.model.TPower;
import au.com.evnelia.graha.core.model.TransitAnalysis;
import au.com.evnelia.graha.core.model.TransitDetails;
import au.com.evnelia.graha.core.model.TransitModifier;
import au.com.evnelia.graha.core.model.TransitRequest;
import au.com.evnelia.graha.core.model.TransitStatus;
import au.com.evnelia.graha.core.model.Tuple;
import formatting.ModifierFormatter;
import app.jalsator.JalsatorDataStore;
import app.history.ChartDefaults;
import app.history.TimeFormatter;
import app.tasks.TransitsFalseNotifier;
import app.tasks.TransitsTimeoutNotifier;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;

public class TransitsActivity extends BaseActivity {
    public static final int DEFAULT_TAB = 0;

    /**
     * Set to true by loadTransits as each load starts; onCreateOptionsMenu inflates the details
     * menu only while this is false, and new pager fragments receive its current value.
     */
    private boolean loading = false;
    /**
     * Static so that code holding a TransitsActivity reference can clear the private flag once a
     * load finishes; nothing in this class sets it back to false itself.
     */
    public static void resetLoading(TransitsActivity ta) { ta.loading = false; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the loading state is shown here; the data request itself is started from onResume,
        // which runs after onCreate.
        setContentView(R.layout.activity_transits);

        // Set up the action bar.
        UiUtils.setupActionBar(this, R.id.compatToolbar);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        UiUtils.setupToolbar(this, R.id.compatToolbar);
        // Load Transits
        setLoading(R.id.id_transits_loader, R.id.id_transits_main, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending reload takes priority over a normal load; otherwise a null date is passed,
        // which skips the range check in loadTransits and is forwarded to the load task as it is.
        if(ChartDefaults.needsReload()) {
            reload();
        } else {
            loadTransits(null);
        }
    }

    @Override
    public void onBackPressed () {
        // Back behaves the same as the action bar Up button, sending the user to the parent
        // activity rather than popping the task's back stack.
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While a load is in progress, no details menu is inflated and the superclass result is
        // returned, so the reset-date action is unavailable while the menu is built in that state.
        if(!loading) {
            getMenuInflater().inflate(R.menu.graha_details, menu);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        } else if(id == R.id.id_action_reset_date_details) {
            UiUtils.showResToast(this, R.string.str_toast_done, R.string.str_trns_reset, Toast.LENGTH_SHORT);
            // The current time always lies inside the allowed range, so this call always passes
            // the date check and starts a load.
            loadTransits(new Date()); // Default to now
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadTransits(Date date) {
        // Check date validity.. only allow dates after 1620-01-01 and before 2420-12-31 (UTC)
        final long minYearMilli = -11044944000000L;
        final long maxYearMilli = 14232153600000L;
        if(date != null) {
            long dateLong = date.getTime();
            // Both bounds are exclusive: a date exactly equal to either limit is rejected with a
            // toast, and no load is started.
            if(dateLong <= minYearMilli || dateLong >= maxYearMilli) {
                UiUtils.showResToast(this, R.string.str_toast_oops, R.string.str_trns_date_unsupported, Toast.LENGTH_SHORT);
                return;
            }
        }

        // Load Transits
        setLoading(R.id.id_transits_loader, R.id.id_transits_main, true);
        // Set after the loader is shown so that menus built from now on omit the details actions,
        // and fragments the pager creates during the load record the true value.
        loading = true;
        // The unqualified TransitsLoader used here is not the app.tasks.TransitsLoader below. This
        // object holds the success, error and clean-up triggers, and it is shared by the timed
        // task and both notifiers, so every outcome reports through it.
        OnceResultRunnable onceResult = new OnceResultRunnable( new TransitsLoader(this), new TransitsErrorTrigger(this), new TransitsCleanUpTrigger(this), "TA");
        new TimeoutTask<>(new app.tasks.TransitsLoader(this, date, onceResult),
                new TransitsFalseNotifier(this, onceResult), new TransitsTimeoutNotifier(this, onceResult), "TA").execute();
    }

    /**
     * Shows the transit details of a single planet.
     */
    public static class TransitDetailFragment extends Fragment {
        private Planet planet;
        /**
         * Read from the fragment arguments and used only in the log entry written when no chart
         * analysis is available.
         */
        private Boolean transitLoaded;
        private View rootView;
        /**
         * The host activity, set in onAttach and cleared in onDetach; the static helpers below act
         * only while it is non-null and not finishing, so clicks that arrive after detach do
         * nothing.
         */
        private AppCompatActivity activity;

        /**
         * The host must be a TransitsActivity, because of the cast below. When ChartDefaults needs
         * a reload, the activity reloads instead of moving to the earlier transit.
         */
        static void goToPreviousTransit(TransitDetailFragment fragment, Planet planet) {
            if(fragment.activity != null && !fragment.activity.isFinishing()) {
                if(ChartDefaults.needsReload()) {
                    ((TransitsActivity)(fragment.activity)).reload();
                } else {
                    // Steps to one day before the current transit's sign entry date, so the reload lands
                    // on a date inside the previous transit rather than the current one.
                    Date previous = ChartDefaults.getChart().getTransitFor(planet).getSignEntryDate();

                    // The calendar uses the device's default time zone: for example, a sign entry
                    // on 10 March local time becomes 9 March at the same time of day, and
                    // subtracting a day from 1 March rolls back into February.
                    Calendar cal = new GregorianCalendar(TimeZone.getDefault(), Locale.US);
                    cal.clear();
                    cal.setTime(previous);
                    cal.add(Calendar.DAY_OF_MONTH, -1);

                    previous = cal.getTime();

                    // The planet is stored in shared state before the load starts, so the
                    // selection is already recorded when the new chart arrives.
                    ChartDefaults.setSelectedPlanet(planet);
                    ((TransitsActivity)(fragment.activity)).loadTransits(previous);
                }
            }
        }

        static void goToNextTransit(TransitDetailFragment fragment, Planet planet) {
            if(fragment.activity != null && !fragment.activity.isFinishing()) {
                if(ChartDefaults.needsReload()) {
                    ((TransitsActivity)(fragment.activity)).reload();
                } else {
                    // Moves one day past the current transit's end date: an end of 31 December
                    // becomes 1 January of the next year, which lands inside the following
                    // transit.
                    Date next = ChartDefaults.getChart().getTransitFor(planet).getEndDate();

                    Calendar cal = new GregorianCalendar(TimeZone.getDefault(), Locale.US);
                    cal.clear();
                    cal.setTime(next);
                    cal.add(Calendar.DAY_OF_MONTH, 1);

                    next = cal.getTime();

                    ChartDefaults.setSelectedPlanet(planet);
                    ((TransitsActivity)(fragment.activity)).loadTransits(next);
                }
            }
        }

        /**
         * Builds a modal dialog that shows the primary house influence text from JalsatorDataStore
         * for the given house number; callers pass the analysis period index.
         */
        static void showHouseInfo(TransitDetailFragment fragment, int house) {
            if(fragment.activity != null && !fragment.activity.isFinishing()) {
                LayoutInflater inflater = fragment.activity.getLayoutInflater();
                View dialogContent = inflater.inflate(R.layout.layout_house_info, null);

                UiUtils.setTextById(dialogContent, R.id.id_info_head, Html.fromHtml("HOUSE&nbsp;&nbsp;&nbsp;#" + house));
                UiUtils.setTextById(dialogContent, R.id.id_info_body, Html.fromHtml(UiUtils.formatString(R.string.str_brg_info_influence, JalsatorDataStore.getPrimaryHouseInfo(house))));

                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity, R.style.AppThemeAlertDialog);
                // Not cancelable, so a back press or an outside touch does not close the dialog;
                // only the positive button, with its DismissClickListener, does.
                builder.setCancelable(false);
                builder.setView(dialogContent);
                builder.setCustomTitle(UiUtils.createListDialogTitle(fragment.activity, R.string.str_brg_info_title));
                builder.setPositiveButton(R.string.str_ok, new DismissClickListener());

                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                // Runs after show(), so the button panel it adjusts has already been built by the
                // dialog.
                UiUtils.padDialogButtonPanel(alertDialog);
            }
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // The cast throws if the fragment is attached to a context that is not an
            // AppCompatActivity.
            activity = (AppCompatActivity)context;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The page position stored by PlanetPagerAdapter.getItem is read back here as the
            // planet's dasa number; requireArguments throws if the fragment was created without
            // arguments.
            planet = Planet.ofDasaNo(
                    requireArguments().getInt("key_planet_transit_data"));
            transitLoaded = requireArguments().getBoolean("key_transit_load_status");

            rootView = inflater.inflate(R.layout.layout_transit_details, container, false);
            return rootView;
        }

        @Override
        public void onDetach() {
            super.onDetach();
            activity = null;
        }

        @Override
        public void onResume() {
            super.onResume();

            TransitRequest request = ChartDefaults.getRequest();
            TransitAnalysis analysis = ChartDefaults.getChart();
            Resources resources = getResources();

            // Every view is rebuilt from the shared chart on each resume, so a newly loaded chart
            // appears when the page resumes. When no analysis exists, only a log entry is written
            // and the layout keeps its inflated defaults.
            if(analysis != null) {
                TransitDetails transit = analysis.getTransitFor(planet);
                Boolean retrograde = transit.getRetrograde();
                TransitStatus status = transit.getStatus();

                UiUtils.setTextById(rootView, R.id.id_det_ref, Html.fromHtml(UiUtils.formatString(R.string.str_det_ref, request.getReference().getDisplay())));
                UiUtils.setTextById(rootView, R.id.id_det_transit_date_txt, TimeFormatter.formatDate(ChartDefaults.getRequest().getDate(), "dd / MMMM / yyyy"));
                UiUtils.setTextById(rootView, R.id.id_det_transit_planet_txt, planet.name() + " (" + planet.getIndoName() + ")");
                UiUtils.setTextById(rootView, R.id.id_det_transit_percent, transit.getProgressPercent() + "%");
                UiUtils.setTextById(rootView, R.id.id_det_transit_rasi, Html.fromHtml(UiUtils.formatString(R.string.str_trns_rasi_house_details,
                        transit.getRasi().sym(), transit.getRasi().name(), UiUtils.toTitleCase(transit.getPlanetRelationship().name())
                )));
                UiUtils.setTextById(rootView, R.id.id_det_transit_house, Numbering.fromInteger(transit.getHouseNumber()).getEngNum());
                // Both dates use the short dd/MMM/yyyy pattern; a retrograde transit gets a small
                // "(R)" marker after the date range.
                UiUtils.setTextById(rootView, R.id.id_det_from_to, Html.fromHtml(UiUtils.formatString(R.string.str_trns_from_to,
                        TimeFormatter.formatDate(transit.getSignEntryDate(), "dd/MMM/yyyy"), TimeFormatter.formatDate(transit.getEndDate(), "dd/MMM/yyyy"),
                        retrograde ? "<small>&nbsp;&nbsp;(R)</small>" : "")));

                UiUtils.setTextById(rootView, R.id.id_det_star, Html.fromHtml(
                        UiUtils.formatString(R.string.str_trns_star, transit.getNakshatra().getDisplay(),
                            transit.getPada(), UiUtils.toTitleCase(transit.getNakshatraRelationship().name())
                )));
                UiUtils.setTextById(rootView, R.id.id_det_star_date, Html.fromHtml(
                        UiUtils.formatString(R.string.str_trns_from_to_other,
                                TimeFormatter.formatDate(transit.getEntryDate(), "dd/MMM/yyyy"),
                                TimeFormatter.formatDate(transit.getExitDate(), "dd/MMM/yyyy")
                )));
                UiUtils.setTextById(rootView, R.id.id_det_duration, Html.fromHtml(TimeFormatter.formatDuration(transit.getDuration())));
                UiUtils.setTextById(rootView, R.id.id_det_remaining, Html.fromHtml(TimeFormatter.formatDuration(transit.getTimeRemaining())));
                UiUtils.setTextById(rootView, R.id.id_det_timing, Html.fromHtml(UiUtils.formatString(R.string.str_det_inf_time, ModifierFormatter.formatTiming(transit.getTiming()))));
                UiUtils.setTextById(rootView, R.id.id_det_effect_details, Html.fromHtml(UiUtils.formatString(R.string.str_det_inf, transit.getNotes(), transit.getSummary())));
                UiUtils.setTextById(rootView, R.id.id_det_effect_details_classical, transit.getLabel());

                // Vedha
                String vedha = resources.getString(R.string.str_det_vedha_no);
                // A blocked transit replaces the default "no" text with the formatted BLOCKED
                // modifier and the blocking planets joined by ", ". For example, Mars and Saturn
                // give "Mars, Saturn"; a null collection leaves the list empty.
                if(transit.getBlocked()) {
                    String block = ModifierFormatter.formatModifier(TransitModifier.BLOCKED, status);
                    String otrPlanets = "";
                    Collection<Planet> planets = transit.getPlanets();
                    if(planets != null) {
                        // This loop variable shadows the fragment's planet field, so inside the
                        // loop planet means each blocking planet, not the page's planet.
                        for(Planet planet : planets) {
                            if (otrPlanets.length() == 0) {
                                otrPlanets = planet.name();
                            } else {
                                otrPlanets = otrPlanets.concat(", " + planet.name());
                            }
                        }
                    }
                    vedha = UiUtils.formatString(R.string.str_det_vedha_yes, block, otrPlanets);
                }
                UiUtils.setTextById(rootView, R.id.id_det_diminish, Html.fromHtml(vedha));

                // Retro
                String retro = resources.getString(R.string.str_det_retro_no);
                if(retrograde) {
                    retro = UiUtils.formatString(R.string.str_det_retro_yes, ModifierFormatter.formatModifier(TransitModifier.RETROGRADE, status));
                }
                UiUtils.setTextById(rootView, R.id.id_det_retro, Html.fromHtml(retro));

                // Negative PK
                TreeSet<TransitModifier> modifiers = transit.getNegativeModifiers();

                String negModCat = "<small>" + getString(R.string.str_det_none) + "</small>";
                if(modifiers.size() > 0) {
                    StringBuilder catBuilder = new StringBuilder();
                    for(TransitModifier modifier : modifiers) {
                        catBuilder.append(UiUtils.formatString(R.string.str_trns_modifier, UiUtils.toTitleCase(modifier.name()), ModifierFormatter.formatModifier(modifier, status)));
                    }

                    if(catBuilder.length() > 0) {
                        // The last 10 characters of the joined entries are cut off, so the
                        // str_trns_modifier format and this length must stay in step, and the
                        // joined text must be at least 10 characters long.
                        negModCat = catBuilder.subSequence(0, catBuilder.length() - 10).toString();
                    }
                }
                UiUtils.setTextById(rootView, R.id.id_det_pk_variations, Html.fromHtml(negModCat));

                // Variations
                TreeSet<TransitModifier> mods = transit.getPositiveModifiers();

                // The same positive-modifier set is shown twice, split by whether each modifier is
                // benefic for the current status; a side with no matching modifiers shows the
                // small "none" text.
                UiUtils.setTextById(rootView, R.id.id_det_variations_plus, Html.fromHtml(buildModifierText(mods, true, status)));
                UiUtils.setTextById(rootView, R.id.id_det_variations_minus, Html.fromHtml(buildModifierText(mods, false, status)));

                UiUtils.setTextById(rootView, R.id.id_det_speed, Html.fromHtml(ModifierFormatter.formatGati(transit.getGati())));

                ImageButton planetView = rootView.findViewById(R.id.id_det_transit_planet);
                planetView.setImageDrawable(ContextCompat.getDrawable(requireContext(), UiUtils.getPlanetIconRes(planet)));

                ImageButton statusView = rootView.findViewById(R.id.id_det_transit_status);
                // Only GOOD gets the good icon; every other status shows the bad icon.
                statusView.setBackgroundResource(status == TransitStatus.GOOD ? R.drawable.ic_action_good : R.drawable.ic_action_bad);

                UiUtils.setTextById(rootView, R.id.id_det_effect, status.getDescription());

                ProgressBar progressBar = rootView.findViewById(R.id.id_det_transit_progress);
                progressBar.setProgress(transit.getProgressPercent());

                ImageButton prevView = rootView.findViewById(R.id.id_det_prev);
                prevView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToPreviousTransit(TransitDetailFragment.this, planet);
                    }
                });
                ImageButton nextView = rootView.findViewById(R.id.id_det_next);
                nextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToNextTransit(TransitDetailFragment.this, planet);
                    }
                });

                UiUtils.applyDarkRipple(nextView, R.dimen.padding_thick_2x);
                UiUtils.applyDarkRipple(prevView, R.dimen.padding_thick_2x);

                // Only reversed transits show the special line. Jupiter gets the guru bala text,
                // Saturn gets house-based text, and any other planet gets an empty but still
                // visible line.
                if(transit.isReversed()) {
                    String special = "";
                    if(planet.equals(Planet.Jupiter)) {
                        special = UiUtils.formatString(R.string.str_trns_guru_bala);
                    } else if(planet.equals(Planet.Saturn)) {
                        Integer house = transit.getHouseNumber();
                        if(house == 8) {
                            special = UiUtils.formatString(R.string.str_trns_ashtama);
                        } else {
                            // Wraps the house after Saturn's current house into 1 to 12: house 7
                            // gives 8, and house 12 gives 1.
                            Numbering nextHouse = Numbering.fromInteger(house % 12 + 1);
                            special = UiUtils.formatString(R.string.str_trns_shani_sade, nextHouse.getEngNum());
                        }
                    }

                    UiUtils.setTextById(rootView, R.id.id_det_transit_special, Html.fromHtml(special));
                } else {
                    rootView.findViewById(R.id.id_det_transit_special).setVisibility(View.GONE);
                }

                PlanetPeriod period = analysis.getPeriodFor(planet);
                boolean benefic = planet.isBenefic();
                final int periodIndex = analysis.getPeriodIndex();
                // A period index above zero shows the house section with that number; zero or a
                // negative value hides the section. The period dates and effect below are filled
                // in either way.
                if(periodIndex > 0) {
                    rootView.findViewById(R.id.id_brg_house_section).setVisibility(View.VISIBLE);
                    UiUtils.setTextById(rootView, R.id.id_det_brig_house, Html.fromHtml(
                            UiUtils.formatString(R.string.str_det_brig_house, Numbering.fromInteger(periodIndex).getEngNum())));
                } else {
                    rootView.findViewById(R.id.id_brg_house_section).setVisibility(View.GONE);
                }

                UiUtils.setTextById(rootView, R.id.id_det_brig_next, TimeFormatter.formatDate(period.getStart(), "dd/MMM/yyyy"));
                UiUtils.setTextById(rootView, R.id.id_det_brig_past, TimeFormatter.formatDate(period.getEnd(), "dd/MMM/yyyy"));
                // The effect depends only on whether the planet is benefic: benefic planets get
                // the good colour, the GOOD description and "Benefic"; all others get the bad
                // colour, the BAD description and "Malefic".
                UiUtils.setTextById(rootView, R.id.id_det_brig_effect,
                        Html.fromHtml(UiUtils.formatString(R.string.str_det_brig_detail, resources.getString(benefic ? R.string.str_color_good : R.string.str_color_bad),
                                benefic ? TransitStatus.GOOD.getDescription() : TransitStatus.BAD.getDescription(), benefic ? "Benefic" : "Malefic")));

                TextView briInfo = rootView.findViewById(R.id.id_brg_house_info);
                briInfo.setText(TextUtils.concat(Html.fromHtml(resources.getString(R.string.str_info_effect)),
                        UiUtils.withSymbolFont(Html.fromHtml(resources.getString(R.string.str_info_effect_sym)))));
                UiUtils.applyWhiteRipple(briInfo, -1);
                briInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // periodIndex is final and captured when this view is built, so the dialog
                        // shows the index from the analysis at the last resume.
                        TransitDetailFragment.showHouseInfo(TransitDetailFragment.this, periodIndex);
                    }
                });

                Rasi nextRasi = transit.getNavamsaRasi();
                Relationship relationship = transit.getSignRelationship();
                UiUtils.setTextById(rootView, R.id.id_det_nav, Html.fromHtml(
                        UiUtils.formatString(R.string.str_det_indo_title_desc_format, nextRasi.sym(), nextRasi.name(), UiUtils.toTitleCase(relationship.name())
                                )));
                UiUtils.setTextById(rootView, R.id.id_det_nav_date, Html.fromHtml(
                        UiUtils.formatString(R.string.str_trns_from_to_other,
                                TimeFormatter.formatDate(transit.getEntryDate(), "dd/MMM/yyyy"),
                                TimeFormatter.formatDate(transit.getNavamsaExitDate(), "dd/MMM/yyyy"))));
                List<Tuple<Planet, Relationship>> planetRelations = transit.getPlanetRelations();

                String pronantaText;
                if(planetRelations.isEmpty()) {
                    pronantaText = "<small>" + getString(R.string.str_det_none) + "</small>";
                } else {
                    StringBuilder builder = new StringBuilder();
                    int pIndex = 0;
                    for(Tuple<Planet, Relationship> planetRelation : planetRelations) {
                        builder.append(UiUtils.formatString(R.string.str_det_title_desc_format, planetRelation.getKey(), UiUtils.toTitleCase(planetRelation.getValue().name())
                                ));
                        pIndex++;
                        // Separators go only between entries: with three relations, breaks follow
                        // the first and second entries but not the third.
                        if(pIndex != planetRelations.size()) {
                            builder.append("<br/><br/>");
                        }
                    }
                    pronantaText = builder.toString();
                }
                // The trailing non-breaking space keeps the text view from receiving an empty
                // string.
                UiUtils.setTextById(rootView, R.id.id_det_conj, Html.fromHtml(pronantaText + "&nbsp;"));

                CPower cPow = transit.getCPower();
                String cPowDesc = cPow.name();
                UiUtils.setTextById(rootView, R.id.id_det_cpow, Html.fromHtml(UiUtils.formatString( R.string.str_det_title_desc_format, cPowDesc, cPow.getState())));
                TPower tPow = transit.getTPower();
                String tPowDesc = tPow.name();
                UiUtils.setTextById(rootView, R.id.id_det_tpow, Html.fromHtml(UiUtils.formatString(R.string.str_det_title_desc_format, tPowDesc, tPow.getState())));

                Murti mrti = transit.getMurti();
                UiUtils.setTextById(rootView, R.id.id_det_mrti, Html.fromHtml(UiUtils.formatString(R.string.str_det_indo_title_desc_format, mrti.name(), mrti.getIndoName(), mrti.getState())));

                ReturnEntry rtrn = transit.getDignity();
                UiUtils.setTextById(rootView, R.id.id_det_rtrn, Html.fromHtml(UiUtils.formatString(
                        R.string.str_det_rtrn_dsc, TimeFormatter.formatDate(rtrn.getDate(), "dd / MMMM / yyyy"), TimeFormatter.formatDuration(rtrn.getTimeToReturn()),
                        rtrn.getScore(), rtrn.getLabel(), rtrn.getStatus().getDescription())));

                FavourableCounts counts = transit.getStrength();
                int balance = counts.getBalance();
                boolean extended = counts.isExtended();
                UiUtils.setTextById(rootView, R.id.id_fav_p_count, counts.getPositiveCount() + "");
                UiUtils.setTextById(rootView, R.id.id_fav_m_count, counts.getNegativeCount() + "");
                UiUtils.setTextById(rootView, R.id.id_fav_n_count, counts.getNeutralCount() + "");

                // Positive Count > Negative Count
                // We have a majority and it's bigger
                // Positive Count == Negative Count
                // Evenly matched
                // Positive Count < Negative Count
                // Negative Count is in the majority

                int ctRes = 0;
                // The count balance is expected to be -1, 0 or 1, meaning fewer, equal or more
                // positive counts than negative ones; only those values pick a statement resource
                // here and in the switch below.
                switch(balance) {
                    case -1:
                        // Minority PCount Statement
                        ctRes = R.string.str_det_transit_sum_ct_minus;
                        break;
                    case 0:
                        // Equal Counts
                        ctRes = R.string.str_det_transit_sum_ct_eq;
                        break;
                    case 1:
                        // Majority PCount Statement
                        ctRes = R.string.str_det_transit_sum_ct_plus;
                        break;
                }

                // Extended counts put the extended sentence in front of the count statement.
                StringBuilder factorsText = new StringBuilder((extended ? getString(R.string.str_det_transit_sum_ct_ext) : ""));
                factorsText.append(getString(ctRes));

                String ofStatusWord = status.name();

                int resultPrefixRes = R.string.str_det_transit_sum_prf_ext;
                int resultRes = R.string.str_det_transit_sum_minus;
                // The plus result is chosen when the count majority agrees with the status: more
                // positive counts and GOOD, or more negative counts and not GOOD. Otherwise the
                // minus result is kept. For example, balance 1 with status BAD gives minus.
                switch(balance) {
                    case -1:
                        // Minority PCount Statement
                        if(!status.equals(TransitStatus.GOOD)) {
                            resultRes = R.string.str_det_transit_sum_plus;
                        }
                        if(!extended) {
                            // -1 marks that there is no prefix: a non-extended majority or
                            // minority shows only the result sentence, while equal counts always
                            // use the equal prefix.
                            resultPrefixRes = -1;
                        }
                        break;
                    case 0:
                        // Equal Counts
                        resultPrefixRes = R.string.str_det_transit_sum_prf_eq;
                        resultRes = R.string.str_det_transit_sum_eq;
                        break;
                    case 1:
                        // Majority PCount Statement
                        if(status.equals(TransitStatus.GOOD)) {
                            resultRes = R.string.str_det_transit_sum_plus;
                        }
                        if(!extended) {
                            resultPrefixRes = -1;
                        }
                        break;
                    default:
                        // Unhandled case
                        resultPrefixRes = resultRes = -1;
                }

                StringBuilder resultText = new StringBuilder((resultPrefixRes != -1 ? getString(resultPrefixRes) : ""));
                resultText.append(getString(resultRes));

                UiUtils.setTextById(rootView, R.id.id_det_transit_summary_txt, Html.fromHtml(UiUtils.formatString(R.string.str_det_transit_sum_txt, factorsText.toString(), ofStatusWord, resultText.toString())));

                // Re-apply symbol fonts
                UiUtils.applySymbolFontView(rootView.findViewById(R.id.id_fav_bullet_p));
                UiUtils.applySymbolFontView(rootView.findViewById(R.id.id_fav_bullet_m));
                UiUtils.applySymbolFontView(rootView.findViewById(R.id.id_fav_bullet_n));
            } else {
                // Records that the page resumed without a chart, together with the load flag it
                // was created with.
                AppLogger.logEvent("PTF Rsp n | L : " + transitLoaded);
            }
        }

        /**
         * Despite the parameter names, this filters on whatever set is passed in. It keeps
         * modifiers whose isBenefic(status) equals the benefic argument and returns the small
         * "none" text when nothing matches.
         */
        private String buildModifierText(TreeSet<TransitModifier> positiveModifiers, boolean benefic, TransitStatus status) {
            String modifierCat = "<small>" + getString(R.string.str_det_none) + "</small>";
            if(positiveModifiers.size() > 0) {
                StringBuilder catBuilder = new StringBuilder();
                for(TransitModifier modifier : positiveModifiers) {
                    if(modifier.isBenefic(status) == benefic) {
                        catBuilder.append(UiUtils.formatString(R.string.str_trns_modifier, UiUtils.toTitleCase(modifier.name()), ModifierFormatter.formatModifier(modifier, status)));
                    }
                }

                if(catBuilder.length() > 0) {
                    // Cuts the final 10 characters off the joined text, as in the
                    // negative-modifier section, so the same format-length rule applies here.
                    modifierCat = catBuilder.subSequence(0, catBuilder.length() - 10).toString();
                }
            }
            return modifierCat;
        }
    }

    /**
     * A pager adapter that returns a transit detail fragment for each planet.
     */
    public final class PlanetPagerAdapter extends FragmentPagerAdapter {

        /**
         * As an inner class, the adapter uses the activity's findViewById, so it must be created
         * after setContentView has added the tab strip.
         */
        public PlanetPagerAdapter(FragmentManager fm) {
            super(fm);

            PagerTabStrip pagerTabStrip = findViewById(R.id.id_transits_pager_tab_strip);
            // Applies the app font only to the TextView children that the strip has at
            // construction time.
            for (int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
                View nextChild = pagerTabStrip.getChildAt(i);
                if (nextChild instanceof TextView) {
                    TextView textViewToConvert = (TextView) nextChild;
                    UiUtils.applyAppFont(textViewToConvert);
                }
            }
        }

        // Creates the fragment for the page at the given position.
        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            // The position doubles as the planet's dasa number, which onCreateView reads back with
            // getInt.
            args.putSerializable("key_planet_transit_data", position);
            // A snapshot of the activity's loading flag at the moment this page's fragment is
            // created; later changes to the flag do not reach it.
            args.putSerializable("key_transit_load_status", loading);
            Fragment fragment = new TransitDetailFragment();
            fragment.setArguments(args);
            return fragment;
        }

        // One page per planet.
        @Override
        public int getCount() {
            // The count is every Planet constant, so ofDasaNo must accept each position from 0 to
            // count minus 1.
            return Planet.values().length;
        }

        // Page title: the planet's name.
        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same position-to-planet mapping as the fragment, so each tab title matches
            // the planet shown on its page.
            return Planet.ofDasaNo(position).name();
        }

        // Item position is never kept, so pages are recreated on refresh.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Log and ignore a NullPointerException from the superclass
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                AppLogger.logEvent("PTPA_fU");
            }
        }
    }
}
