/*
 * Edits the default birth profile used for charts: name, birth date and time, time zone, and
 * latitude and longitude, with an optional map search for the place. onCreate wires the controls
 * and then parses the stored profile twice. One copy is the working profile, which listeners,
 * dialogs and the map result edit in place. The other is the baseline that saveAndExit compares
 * against. onResume re-evaluates the location section and pushes the working profile into the
 * views. Typed coordinates and map results both go through setLatitudeFromInput and
 * setLongitudeFromInput, where Double.MAX_VALUE is the "clear" sentinel.
 */
package au.com.evnelia.graha.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;

import com.google.android.gms.common.GoogleApiAvailability;

import au.com.evnelia.graha.app.module.GrahaApplication;
import au.com.evnelia.graha.app.util.AppLogger;
import au.com.evnelia.graha.app.util.PlayServicesUtil;
import au.com.evnelia.graha.app.util.UiUtils;
import au.com.evnelia.graha.core.model.BioData;
import au.com.evnelia.graha.core.model.Geolocation;
import au.com.evnelia.graha.core.model.TransitReference;
import errors.WrappedException;
import app.tasks.InputInfoClickListener;
import numbers.NumberParser;
import app.history.BioDataFormat;
import app.history.ChartDefaults;
import app.history.Preferences;
import storage.StoreException;

public class InputActivity extends BaseActivity
{
    /**
     * Working profile shared by the field watchers, the dialog listeners and the static helpers.
     * It is only assigned in onCreate after setupInputControls, so the handlers wired there depend
     * on user events arriving after the profile has been parsed.
     */
    BioData profile;
    /**
     * Baseline parsed from the same stored string; saveAndExit writes only when the working
     * profile no longer equals it.
     */
    private BioData savedProfile;
    /**
     * The current watchers are kept so showProfile can detach them before attaching replacements;
     * without this, each resume would stack another watcher on the coordinate fields.
     */
    private LatitudeWatcher latitudeWatcher;
    private LongitudeWatcher longitudeWatcher;
    public static final int NONE;

    static
    {
        NONE = 0;
    }

    /**
     * Date-only dialog seeded from the profile's birth date. The picker writes nothing by itself:
     * the DateSetListener on Set reads the picker, and Cancel discards the change.
     */
    static void showBirthDatePicker(InputActivity inputActivity)
    {
        View view = inputActivity.getLayoutInflater().inflate(R.layout.control_datepicker, null);
        // The shared date layout also carries a time option, which this dialog hides.
        view.findViewById(R.id.id_time_option).setVisibility(View.GONE);
        UiUtils.tintDatePicker(view);
        DatePicker datePicker = view.findViewById(R.id.id_date_picker);
        // Epoch-millisecond limits on the selectable range.
        datePicker.setMinDate(-11044944000000L);
        datePicker.setMaxDate(14232153600000L);
        // Year, month and day from the profile go straight into the picker. No change listener is
        // given because the value is only read when Set is pressed.
        datePicker.init(inputActivity
                        .profile
                        .getBirthDate().getYear(),
                inputActivity.profile
                        .getBirthDate().getMonth(),
                inputActivity.profile
                        .getBirthDate().getDay(),
                null
        );
        datePicker.setCalendarViewShown(false);
        AlertDialog.Builder builder = new AlertDialog.Builder
                (
                        inputActivity,
                        R.style.AppThemeDialog
                );
        builder.setPositiveButton(R.string.str_set, new DateSetListener(inputActivity, datePicker));
        builder.setNegativeButton(R.string.str_cancel, null);
        builder.setCustomTitle(UiUtils.createDialogTitle
                (
                        inputActivity,
                        R.string.str_ia_enter_bdate
                )
        );
        builder.setView(view);
        AlertDialog dialog =
                builder.create();
        Window window = dialog.getWindow();
        // getWindow may return null, so the background is only cleared when a window exists.
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Runs after show(), once the dialog's views exist.
        UiUtils.padDialogButtonPanel(dialog);
    }

    /**
     * Pushes the working profile into every control and is called on each resume, so it also shows
     * values written by dialogs or by the map result. Setting the name text fires the name
     * watcher, which writes the name back into the profile; a blank name becomes "*".
     */
    final void showProfile()
    {
        findNameField(this).setText(this.profile.getName());
        String sTimeZone = this.profile.getBirthTimeZone();
        ((TextView)findViewById(R.id.id_input_profile_dob))
                .setText(BioDataFormat.formatDate(this.profile.getBirthDate(), sTimeZone, "d MMMM yyyy"));
        ((TextView)findViewById(R.id.id_input_profile_tob))
                .setText(BioDataFormat.formatTime(this.profile.getBirthTime(), sTimeZone));
        // getPosition looks up the stored zone string among the spinner's tz_array entries.
        // Changing the selection fires onItemSelected, which writes the selected entry back into
        // the profile.
        ArrayAdapter adapter = (ArrayAdapter) (
                (android.widget.Spinner)findViewById(R.id.id_input_profile_tz))
                .getAdapter();
        ((android.widget.Spinner)findViewById(R.id.id_input_profile_tz))
                .setSelection
                (
                        adapter.getPosition(sTimeZone)
                );
        Geolocation geo = this.profile.getBirthPlace();
        // A missing place or a missing coordinate is shown as empty text.
        String sLatitude = "";
        if
        (
                geo != null
                        &&
                        geo.getLatitude() != null
        )
        {
            sLatitude = String.valueOf(geo.getLatitude().doubleValue());
        }
        String sLongitude = "";
        if
        (
                geo != null
                        &&
                        geo.getLongitude() != null
        )
        {
            sLongitude = String.valueOf(geo.getLongitude().doubleValue());
        }
        EditText latitude = findViewById(R.id.id_profile_lat);
        EditText longitude = findViewById(R.id.id_profile_long);
        // The text is set while any earlier watcher is still attached, so that watcher re-parses
        // it into the profile it was built with. The replacement watchers are then bound to the
        // current profile.
        latitude.setText(sLatitude);
        longitude.setText(sLongitude);
        if (this.latitudeWatcher != null)
            latitude.removeTextChangedListener(this.latitudeWatcher);
        this.latitudeWatcher = new LatitudeWatcher(latitude, this.profile);
        latitude.addTextChangedListener(this.latitudeWatcher);
        if (this.longitudeWatcher != null)
            longitude.removeTextChangedListener(this.longitudeWatcher);
        this.longitudeWatcher = new LongitudeWatcher(longitude, this.profile);
        longitude.addTextChangedListener(this.longitudeWatcher);
        // Redraws the whole input layout after the batch of updates.
        findViewById(R.id.id_input_root).invalidate();
    }

    /**
     * Chooses one of three states for the map search section. With OpenGL support and Play
     * services available, it shows the search button. When Play services is missing, outdated or
     * disabled, it shows an update prompt instead. Otherwise the section is made INVISIBLE, which
     * keeps its space in the layout.
     */
    private void updateLocationSection()
    {
        PlayServicesUtil.PlayServicesStatus playServicesStatus =
                PlayServicesUtil.PlayServicesStatus.NOT_PRESENT;
        // Map search needs OpenGL ES 2.0 and a usable Google Play services install
        boolean supportsMaps;
        // Any failure while reading the device configuration counts as no map support.
        try
        {
            ActivityManager activityManager =
                    (ActivityManager) GrahaApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo configurationInfo =
                    activityManager == null ? null : activityManager.getDeviceConfigurationInfo();
            supportsMaps = configurationInfo != null && configurationInfo.reqGlEsVersion >= 131072;
        }
        catch (Throwable t)
        {
            supportsMaps = false;
        }
        if (supportsMaps)
        {
            // -1 matches none of the handled codes, so an exception from the availability check
            // leaves the status NOT_PRESENT.
            int code = -1;
            try
            {
                code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                        GrahaApplication.getAppContext(), GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            }
            catch (Throwable t)
            {
            }
            // The availability check returns ConnectionResult codes. 0 is SUCCESS; 1, 2 and 3 are
            // service missing, update required and service disabled, which the user can resolve.
            if (code == 0)
            {
                playServicesStatus = PlayServicesUtil.PlayServicesStatus.PRESENT;
            }
            else if (code == 1 || code == 2 || code == 3)
            {
                playServicesStatus = PlayServicesUtil.PlayServicesStatus.FIXABLE;
                // The code travels with the status into the InputInfoClickListener attached to the
                // prompt below.
                playServicesStatus.setCode(code);
            }
        }
        if (playServicesStatus == PlayServicesUtil.PlayServicesStatus.PRESENT)
        {
            findViewById(R.id.id_map_search_section).setVisibility(View.VISIBLE);
            findViewById(R.id.id_profile_loc_bloc).setVisibility(View.VISIBLE);
            findViewById(R.id.id_profile_srch_update_play_bloc).setVisibility(View.GONE);
            // The click listener is attached again on every call and replaces the previous one.
            findViewById(R.id.id_profile_loc_search)
                    .setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public final void onClick(View view)
                        {
                            openMapSearch(InputActivity.this);
                        }
                    });
            return;
        }
        else if (playServicesStatus == PlayServicesUtil.PlayServicesStatus.FIXABLE)
        {
            findViewById(R.id.id_map_search_section).setVisibility(View.VISIBLE);
            findViewById(R.id.id_profile_loc_bloc).setVisibility(View.GONE);
            findViewById(R.id.id_profile_srch_update_play_bloc).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.id_profile_srch_update_play_txt))
                    .setText(Html.fromHtml(getString(R.string.str_loc_update_play)));
            ((TextView)findViewById(R.id.id_profile_srch_update_play_txt))
                    .setOnClickListener
                    (
                            new InputInfoClickListener(this, playServicesStatus)
                    );
            return;
        }
        // Missing OpenGL ES 2.0 support, a failed check and Play services results other than 0–3
        // all end here.
        findViewById(R.id.id_map_search_section).setVisibility(View.INVISIBLE);
    }

    /**
     * Wires every control once, from onCreate and before the profile is loaded. The listeners only
     * read or write the profile when the user acts.
     */
    private void setupInputControls()
    {
        // Filters run in array order: the text is first capped at 18 characters, then
        // NameCharFilter drops anything other than letters, digits and spaces.
        findNameField(this)
                .setFilters
                (
                        new InputFilter[]
                                {
                                        new android.text.InputFilter.LengthFilter(18),
                                        new NameCharFilter()
                                }
                );
        // Every edit copies the whole field into the profile. A blank or whitespace-only name is
        // stored as "*", so "  " gives "*", while "Ana " is stored untrimmed.
        findNameField(this)
                .addTextChangedListener
                (
                        new TextWatcher()
                        {

                            public void afterTextChanged(Editable s)
                            {
                                Editable editable = findNameField(InputActivity.this).getText();
                                String name = "*";
                                if
                                (
                                        editable != null
                                                &&
                                                editable.toString().trim().length() > 0
                                )
                                {
                                    name = editable.toString();
                                }
                                InputActivity.this.profile.setName(name);
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after)
                            {
                            }

                            public void onTextChanged(CharSequence s, int start, int before, int count)
                            {
                            }
                        }
                );
        UiUtils.applyDarkRipple(findViewById(R.id.id_input_profile_dob), -1);
        UiUtils.applyDarkRipple(findViewById(R.id.id_input_profile_tob), -1);
        UiUtils.applyWhiteRipple(findViewById(R.id.id_profile_loc_search), R.dimen.corner_radius);
        UiUtils.applyDarkRipple(findViewById(R.id.id_profile_srch_update_play_txt), -1);
        findViewById(R.id.id_input_profile_dob)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View view)
                    {
                        showBirthDatePicker(InputActivity.this);
                    }
                });
        findViewById(R.id.id_input_profile_tob)
                .setOnClickListener
                (
                        new View.OnClickListener()
                        {
                            @Override
                            public final void onClick(View view)
                            {
                                showBirthTimePicker(InputActivity.this);
                            }
                        }
                );
        // Time zone choices come from the tz_array resource. showProfile finds the stored zone by
        // its exact string, so a stored zone must match an entry to be selected.
        ArrayAdapter adapter =
                ArrayAdapter.createFromResource
                        (
                                this,
                                R.array.tz_array,
                                R.layout.control_spinner
                        );
        adapter.setDropDownViewResource(R.layout.control_spinner_item);
        ((android.widget.Spinner)findViewById(R.id.id_input_profile_tz)).setAdapter(adapter);
        ((android.widget.Spinner)findViewById(R.id.id_input_profile_tz))
                .setOnItemSelectedListener
                            (
                                        new AdapterView.OnItemSelectedListener()
                                        {
                                            @Override
                                            public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
                                            {
                                                // Stores the selected entry's string as the birth
                                                // time zone.
                                                profile.setBirthTimeZone
                                                        (
                                                                (String)((android.widget.Spinner)
                                                                        findViewById(R.id.id_input_profile_tz))
                                                                        .getSelectedItem()
                                                        );
                                            }

                                            public final void onNothingSelected(AdapterView<?> adapterView)
                                            {
                                            }
                                        }
                        );
        // First evaluation of the map section; onResume runs it again on each resume.
        updateLocationSection();
    }

    /**
     * Looks the field up on each call rather than caching it.
     */
    static EditText findNameField(InputActivity inputActivity)
    {
        return inputActivity.findViewById(R.id.id_input_profile_name);
    }

    /**
     * Shared exit path for both Back and Up. When the working profile differs from the baseline,
     * invalid birth places are cleared first, then the profile is serialised under
     * pref_default_request and ChartDefaults is cleared. Any exception is logged, and the screen
     * navigates up either way.
     */
    private void saveAndExit()
    {
        try
        {
            if (!this.savedProfile.equals(this.profile))
            {
                // Runs before serialising, so a place that fails isValid is never stored.
                resetInvalidBirthPlace();
                Preferences.putString("pref_default_request", BioDataFormat.toStored(this.profile));
                ChartDefaults.clear();
            }
        }
        catch (Exception e)
        {
            AppLogger.logException("IA_oD", new WrappedException(e));
        }
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * A birth place that fails isValid is removed from the profile. With no place left, the
     * default transit reference is switched to MOON, both on the current ChartDefaults request and
     * in pref_default_tr. A StoreException is only logged as an event, and the place stays
     * cleared.
     */
    private void resetInvalidBirthPlace()
    {
        Geolocation geo = this.profile.getBirthPlace();
        if
        (
                geo != null
                        &&
                        !geo.isValid()
        )
        {
            this.profile.setBirthPlace(null);
            try
            {
                ChartDefaults.getRequest()
                        .setReference(TransitReference.MOON);
                Preferences.putString
                        (
                                "pref_default_tr",
                                TransitReference.MOON.name()
                        );
            }
            catch (StoreException e)
            {
                AppLogger.logEvent("aBP : " + e.getMessage());
            }
        }
    }

    /**
     * Parses latitude keystrokes into the BioData captured at construction, not into whatever
     * profile the activity holds at the time of typing.
     */
    final class LatitudeWatcher implements TextWatcher
    {
        private final EditText text;
        private final BioData data;
        /**
         * Re-entry guard. setLatitudeFromInput may call setText on this same field to restore the
         * old value, which fires afterTextChanged again synchronously; the flag turns that nested
         * call into a no-op.
         */
        private boolean updating = false;

        LatitudeWatcher
        (
                EditText editText,
                BioData loaded
        )
        {
            this.text = editText;
            this.data = loaded;
        }

        public final void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        public final void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        public final void afterTextChanged(Editable s)
        {
            if (!this.updating)
            {
                this.updating = true;
                String sLatitude = s.toString();
                if (sLatitude.length() > 0)
                {
                    // Double.MAX_VALUE doubles as the "clear" sentinel, so input that NumberParser
                    // rejects clears the latitude just as an empty field does.
                    double latitude = Double.MAX_VALUE;
                    try
                    {
                        latitude = NumberParser.parse(sLatitude);
                    }
                    catch (Exception exception)
                    {
                    }
                    // For example, "-33.87" stores -33.87; "95" is out of range, so the previous
                    // value is restored; text that fails to parse clears the latitude.
                    setLatitudeFromInput(latitude, text, data);
                }
                else
                {
                    setLatitudeFromInput(Double.MAX_VALUE, this.text, this.data);
                }
                this.updating = false;
            }
        }
    }

    /**
     * Shared by the latitude watcher and the map result, with three cases. The MAX_VALUE sentinel
     * clears the latitude but keeps any existing Geolocation. A value in [-90, 90] is stored, and
     * a Geolocation is created if none exists. Anything else shows an error toast and puts the
     * last stored value back into the field. Only the error case touches the field text; a valid
     * map result reaches the field later, when onResume calls showProfile.
     */
    private void setLatitudeFromInput
    (
            double latitude,
            EditText editText,
            BioData loaded
    )
    {
        if
        (
                latitude
                        ==
                        Double.MAX_VALUE
        )
        {
            Geolocation geo = loaded.getBirthPlace();
            if (geo != null)
            {
                geo.setLatitude(null);
            }
        }
        else if
        (
                latitude <= 90.0
                        &&
                        latitude >= -90.0
        )
        {
            Geolocation geo = loaded.getBirthPlace();
            // The first valid coordinate creates the place, so a place can hold only one
            // coordinate until the other is entered.
            if (geo == null)
            {
                geo = new Geolocation();
                loaded.setBirthPlace(geo);
            }
            geo.setLatitude(latitude);
        }
        else
        {
            UiUtils.showResToast(this, R.string.str_error_title, R.string.str_error_latitude, Toast.LENGTH_LONG);
            Geolocation geo = loaded.getBirthPlace();
            String sLatitude = "";
            if
            (
                    geo != null
                            &&
                            geo.getLatitude() != null
            )
            {
                // The field receives the stored value, or empty text if there is none. From a
                // watcher, the updating flag blocks the resulting callback. From onActivityResult,
                // the watcher re-parses the restored text and stores the same value again.
                sLatitude = String.valueOf(geo.getLatitude());
            }
            editText.setText(sLatitude);
        }
    }

    /**
     * Same flow as LatitudeWatcher, but for the longitude field; range checks happen in
     * setLongitudeFromInput.
     */
    final class LongitudeWatcher implements TextWatcher
    {
        private final EditText text;
        private final BioData data;
        /**
         * Same re-entry guard as LatitudeWatcher, because restoring the text re-fires this
         * callback.
         */
        private boolean updating = false;

        LongitudeWatcher
        (
                EditText editText,
                BioData loaded
        )
        {
            this.text = editText;
            this.data = loaded;
        }

        public final void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        public final void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        public final void afterTextChanged(Editable s)
        {
            if (!this.updating)
            {
                this.updating = true;
                String sLongitude = s.toString();
                if (sLongitude.length() > 0)
                {
                    // As with latitude, unparseable or empty input reaches the setter as MAX_VALUE
                    // and clears the longitude.
                    double longitude = Double.MAX_VALUE;
                    try
                    {
                        longitude = NumberParser.parse(sLongitude);
                    }
                    catch (Exception exception)
                    {
                    }
                    setLongitudeFromInput(longitude, text, data);
                }
                else
                {
                    setLongitudeFromInput(Double.MAX_VALUE, this.text, this.data);
                }
                this.updating = false;
            }
        }
    }

    /**
     * Mirrors setLatitudeFromInput with bounds of ±180. For example, 151.21 is stored, while 200
     * triggers the longitude error toast and the previous value is restored.
     */
    private void setLongitudeFromInput
    (
            double longitude,
            EditText editText,
            BioData loaded
    )
    {
        if
        (
                longitude
                        ==
                        Double.MAX_VALUE
        )
        {
            Geolocation geo = loaded.getBirthPlace();
            if (geo != null)
            {
                geo.setLongitude(null);
            }
        }
        else if
        (
                longitude <= 180.0
                        &&
                        longitude >= -180.0
        )
        {
            // The first valid coordinate creates the Geolocation, the same way as for latitude.
            Geolocation geo = loaded.getBirthPlace();
            if (geo == null)
            {
                geo = new Geolocation();
                loaded.setBirthPlace(geo);
            }
            geo.setLongitude(longitude);
        }
        else
        {
            UiUtils.showResToast(this, R.string.str_error_title, R.string.str_error_longitude, Toast.LENGTH_LONG);
            Geolocation geo = loaded.getBirthPlace();
            String sLongitude = "";
            if
            (
                    geo != null
                            &&
                            geo.getLongitude() != null
            )
            {
                sLongitude = String.valueOf(geo.getLongitude());
            }
            // Restores the previous longitude, or empty text if none is stored.
            editText.setText(sLongitude);
        }
    }

    /**
     * Android delivers this result before onResume, so the following showProfile call writes the
     * stored coordinates into the text fields.
     */
    @Override
    protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 3245 is the request code openMapSearch uses. A missing extra defaults
        // to MAX_VALUE and clears that coordinate.
        if
        (
                requestCode == 3245
                        &&
                resultCode == RESULT_OK
        )
        {
            double latitude =
                    data.getDoubleExtra
                    (
                            "rq_p_lt",
                            Double.MAX_VALUE
                    );
            // Each coordinate is validated on its own, so one rejected value does not block the
            // other.
            setLatitudeFromInput
            (
                    latitude,
                    findViewById(R.id.id_profile_lat),
                    this.profile
            );
            double longitude =
                    data.getDoubleExtra
                    (
                            "rq_p_lg",
                            Double.MAX_VALUE
                    );
            setLongitudeFromInput
            (
                    longitude,
                    findViewById(R.id.id_profile_long),
                    this.profile
            );
        }
    }

    /**
     * Time dialog built like the date dialog, using a 24-hour picker seeded from the profile's
     * hour and minute. The TimeSetListener on Set reads the picker, and Cancel discards the
     * change.
     */
    static void showBirthTimePicker(InputActivity inputActivity)
    {
        View view = inputActivity.getLayoutInflater().inflate(R.layout.control_timepicker, null);
        UiUtils.tintTimePicker(view);
        TimePicker timePicker = view.findViewById(R.id.id_time_picker);
        timePicker.setCurrentHour(inputActivity
                .profile
                .getBirthTime().getHour());
        timePicker.setCurrentMinute(inputActivity
                        .profile
                        .getBirthTime()
                        .getMinute()
        );
        timePicker.setIs24HourView(true);
        AlertDialog.Builder builder = new AlertDialog.Builder
                (
                        inputActivity,
                        R.style.AppThemeDialog
                );
        builder.setNegativeButton(R.string.str_cancel, null);
        builder.setPositiveButton(R.string.str_set, new TimeSetListener(inputActivity, timePicker));
        builder.setCustomTitle(UiUtils.createDialogTitle
                (
                        inputActivity,
                        R.string.str_ia_enter_btime
                )
        );
        builder.setView(view);
        AlertDialog dialog =
                builder.create();
        // Unlike the date dialog, this one keeps its default window background.
        dialog.show();
        UiUtils.padDialogButtonPanel(dialog);
    }

    /**
     * Back goes through saveAndExit, which ends the screen with navigateUpFromSameTask.
     */
    @Override
    public final void onBackPressed()
    {
        saveAndExit();
    }

    /**
     * Order matters here: controls are wired first, then the profile and its baseline are parsed.
     * Parse failures are wrapped in WrappedException so the outer handler logs them and closes the
     * screen with an error.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        try
        {
            UiUtils.setupActionBar(this, R.id.compatToolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.setDisplayHomeAsUpEnabled(true);
            UiUtils.setupToolbar(this, R.id.compatToolbar);
            setupInputControls();
            setupAd(R.id.id_input_adView);
            try
            {
                this.profile =
                        BioDataFormat.fromStored
                        (
                                Preferences.getString("pref_default_request")
                        );
                // The same stored string is parsed a second time to serve as the baseline for
                // saveAndExit's equality check.
                this.savedProfile =
                        BioDataFormat.fromStored
                                (
                                        Preferences.getString
                                            (
                                                "pref_default_request"
                                            )
                                );
                return;
            }
            catch (Exception e)
            {
                throw new WrappedException(e);
            }
        }
        catch (WrappedException e)
        {
            AppLogger.logException("IA_oC", e);
            UiUtils.showErrorAndFinish(this);
        }
    }

    /**
     * The toolbar's Up button shares the save path with Back.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem)
    {
        if (menuItem.getItemId() == android.R.id.home)
        {
            saveAndExit();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * When ChartDefaults reports that a reload is needed, reload() takes over and this resume
     * skips the view refresh. Otherwise the location section is re-evaluated and the profile
     * shown; any exception closes the screen.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        if (ChartDefaults.needsReload())
        {
            reload();
            return;
        }
        try
        {
            updateLocationSection();
            showProfile();
        }
        catch (Exception e)
        {
            AppLogger.logException("IA_pV", e);
            UiUtils.showErrorAndFinish(this);
        }
    }

    /**
     * Starts MapActivity with request code 3245, which onActivityResult matches. The rq_p_lt and
     * rq_p_lg extras are only sent for a valid place; the result comes back under the same keys.
     */
    static void openMapSearch(InputActivity inputActivity)
    {
        Intent intent =
                new Intent(inputActivity, MapActivity.class);
        Geolocation geo = inputActivity.profile.getBirthPlace();
        if
        (
                geo != null
                        &&
                        geo.isValid()
        )
        {
            intent.putExtra("rq_p_lg", geo.getLongitude());
            intent.putExtra("rq_p_lt", geo.getLatitude());
        }
        inputActivity.startActivityForResult(intent, 3245);
    }
}
