package au.com.evnelia.graha.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;


import au.com.evnelia.graha.app.BaseActivity;
import au.com.evnelia.graha.app.ErrorActivity;
import au.com.evnelia.graha.app.R;
import au.com.evnelia.graha.app.module.GrahaApplication;
import au.com.evnelia.graha.core.model.Planet;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.navigation.NavigationView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.viewpump.ViewPump;

import java.lang.reflect.Field;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Objects;

public final class UiUtils {

    /**
     * These are lazily created caches shared across all callers.
     */
    private static EnumMap<Planet, Integer> PLANET_ICON_MAP;
    private static Typeface APP_FONT;
    private static Typeface SYMBOL_FONT;

    /**
     * Apply material ripple effect on the view
     */
    public static void applyRipple(View view, @ColorRes int rippleColor, int margin) {
        // Any exception is swallowed, so the view is left as it was when the ripple can't be
        // applied.
        try {
            Resources resources = GrahaApplication.getAppContext().getResources();
            float scale = resources.getDisplayMetrics().density;

            MaterialRippleLayout.RippleBuilder helper = new MaterialRippleLayout.RippleBuilder(view);
            helper.rippleColor(ContextCompat.getColor(GrahaApplication.getAppContext(), rippleColor));
            helper.rippleOverlay(true);
            helper.rippleDelayClick(false);
            helper.rippleAlpha(0.2f);
            helper.rippleHover(true);
            float marginPx;
            // A margin of -1 selects the default margin_thin. Any other value is read as a dimen
            // resource ID, not a pixel count.
            if(margin == -1) {
                marginPx = resources.getDimension(R.dimen.margin_thin);
            } else {
                marginPx = resources.getDimension(margin);
            }
            // getDimension returns pixels, and dividing by density gives a dp count; for example,
            // 12px at density 3.0 passes 4.
            helper.rippleRoundedCorners((int) (marginPx / scale));
            helper.create();
        } catch (Exception ex){
            //Do nothing
        }
    }

    /**
     * Apply dark material ripple effect to the view
     * @param view The view
     */
    public static void applyDarkRipple(View view, int margin) {
        applyRipple(view, android.R.color.darker_gray, margin);
    }

    /**
     * Apply white material ripple effect to the view
     * @param view The view
     */
    public static void applyWhiteRipple(View view, int margin) {
        applyRipple(view, android.R.color.white, margin);
    }

    /**
     * Set the padding around the button panel of the dialog
     *
     * @param dialog The dialog
     */
    public static void padDialogButtonPanel(AlertDialog dialog) {
        Resources resources = dialog.getContext().getResources();
        View buttonLayout = dialog.findViewById(R.id.buttonPanel);
        // When the dialog has no view with this ID, findViewById returns null and the padding is
        // left unchanged.
        if (buttonLayout != null) {
            float scale = resources.getDisplayMetrics().density;
            // Padding is the dimension divided by 1.5 × density, then truncated; for example, 24px
            // at density 2.0 gives 24 / 3 = 8.
            int horPadding = (int) (resources.getDimension(R.dimen.app_diag_padding_horizontal)
                    / (1.5 * scale));
            int verPadding = 0;
            int botPadding = (int) (resources.getDimension(R.dimen.margin_thin) / scale);
            buttonLayout.setPadding(horPadding, verPadding, horPadding, botPadding);
        }
    }

    /**
     * Apply the symbol font to the first character
     *
     * @param htmlText The HTML text
     * @return Spannable string with the applied symbol font
     */
    public static SpannableString withSymbolFont(Spanned htmlText) {
        SpannableString symbolText = SpannableString.valueOf(htmlText);
        if (SYMBOL_FONT == null) {
            // Loaded from assets once and shared with applySymbolFontView.
            SYMBOL_FONT = Typeface.createFromAsset(
                    GrahaApplication.getAppContext().getAssets(),
                    "fonts/appFontSymbol.ttf");
        }

        CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(SYMBOL_FONT);
        // The span covers index 0 to 1 only, so htmlText must hold at least one character; on
        // empty text setSpan throws IndexOutOfBoundsException.
        symbolText.setSpan(typefaceSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return symbolText;
    }

    /**
     * Create the dialog list title and return the title view
     *
     * @param context      The context
     * @param titleStrRes  The resource identifier for the title string
     * @return The dialog list title view
     */
    public static TextView createListDialogTitle(Context context, int titleStrRes) {
        LayoutInflater factory = LayoutInflater.from(context);

        // Inflated with no parent, so root layout params from the XML are not applied.
        View view = factory.inflate(R.layout.control_dialog_list_title, null);
        TextView tv = view.findViewById(R.id.id_dialog_title);
        String title = context.getResources().getString(titleStrRes);
        tv.setText(title);

        return tv;
    }

    /**
     * Create the dialog title and return the title view
     *
     * @param context The context
     * @param titleStrRes The resource identifier for the title string
     * @return The dialog title view
     */
    public static TextView createDialogTitle(Context context, int titleStrRes) {
        LayoutInflater factory = LayoutInflater.from(context);

        View view = factory.inflate(R.layout.control_dialog_title, null);
        TextView tv = view.findViewById(R.id.id_dialog_title);
        String title = context.getResources().getString(titleStrRes);
        tv.setText(title);

        return tv;
    }

    /**
     * Capitalise each word of the text, treating underscores as spaces
     *
     * @param text The input text
     * @return The modified text in title case
     */
    public static String toTitleCase(String text) {
        // Null and empty text are returned unchanged.
        if (text == null || text.length() == 0) {
            return text;
        }
        // A single character is upper-cased with the default locale, and an underscore is not
        // replaced; for example, "_" stays "_".
        if (text.length() == 1) {
            return text.toUpperCase();
        }

        // Runs of separators split into empty words, and each adds a space; for example, "a__b"
        // becomes "A  B".
        text = text.replaceAll("_", " ");
        String[] words = text.split(" ");
        StringBuilder stringBuilder = new StringBuilder();
        for (String word : words) {
            if (word.length() > 1) {
                word = word.substring(0, 1).toUpperCase(Locale.US) +
                        word.substring(1).toLowerCase(Locale.US);
            } else {
                word = word.toUpperCase(Locale.US);
            }
            stringBuilder.append(word).append(" ");
        }

        // Trim drops the trailing separator and any leading ones.
        return stringBuilder.toString().trim();
    }

    /**
     * Apply the compat toolbar
     *
     * @param appCompatActivity The application compat activity
     * @param toolbarResId      The toolbar ID
     */
    public static void setupToolbar(AppCompatActivity appCompatActivity, int toolbarResId) {
        Toolbar toolbar = appCompatActivity.findViewById(toolbarResId);
        appCompatActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            //Prefix the trimmed title with a space
            actionBar.setTitle(" " + Objects.requireNonNull(actionBar.getTitle()).toString().trim());
        }
    }

    /**
     * Format a string from the resource
     *
     * @param strRes The string resource ID
     * @param args   The variable arguments
     * @return A string
     */
    public static String formatString(int strRes, Object... args) {
        // Resolves against the application context and fills the format specifiers in the string
        // from args.
        return GrahaApplication.getAppContext().getResources().getString(strRes, args);
    }

    /**
     * Tint the drawable with the specified color
     *
     * @param drawableResId The drawable resource ID
     * @param colorResId    The color resource ID
     * @return The tinted drawable
     */
    public static Drawable getTintedDrawable(@DrawableRes int drawableResId, @ColorRes int colorResId, Context context) {
        // Get the drawable
        Drawable d = Objects.requireNonNull(ContextCompat.getDrawable(context, drawableResId));
        // Wrapping and then mutating keeps the tint from spreading to other drawables loaded from
        // the same resource, which share state until mutate.
        d = DrawableCompat.wrap(d);
        // Get the color
        int color = ContextCompat.getColor(context, colorResId);
        // Set the color
        DrawableCompat.setTint(d.mutate(), color);
        return d;
    }

    /**
     * Get the planet icon resource ID
     *
     * @param planet The {@link Planet} object
     * @return The drawable resource ID
     */
    public static synchronized int getPlanetIconRes(Planet planet) {
        // The map is built once, guarded by the class lock that synchronized takes.
        if (PLANET_ICON_MAP == null) {
            PLANET_ICON_MAP = new EnumMap<>(Planet.class);
            PLANET_ICON_MAP.put(Planet.Jupiter, R.drawable.ic_action_ju);
            PLANET_ICON_MAP.put(Planet.Saturn, R.drawable.ic_action_sa);
            PLANET_ICON_MAP.put(Planet.Sun, R.drawable.ic_action_su);
            PLANET_ICON_MAP.put(Planet.Moon, R.drawable.ic_action_mo);
            PLANET_ICON_MAP.put(Planet.Mars, R.drawable.ic_action_ma);
            PLANET_ICON_MAP.put(Planet.Venus, R.drawable.ic_action_ve);
            PLANET_ICON_MAP.put(Planet.Mercury, R.drawable.ic_action_me);
            PLANET_ICON_MAP.put(Planet.Rahu, R.drawable.ic_action_ra);
            PLANET_ICON_MAP.put(Planet.Ketu, R.drawable.ic_action_ke);
        }
        // Only the nine planets above are mapped; any other Planet makes requireNonNull throw.
        return Objects.requireNonNull(PLANET_ICON_MAP.get(planet));
    }

    /**
     * Install the font interceptor to override the default font
     */
    public static void installFontInterceptor() {
        final ViewPump.Builder configBuilder = new ViewPump.Builder();
        final CalligraphyConfig calligraphyConfig = new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/appFont.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build();
        final CalligraphyInterceptor fontInterceptor = new CalligraphyInterceptor(calligraphyConfig);

        configBuilder.addInterceptor(fontInterceptor);
        // ViewPump.init sets the global configuration, so views inflated before this call don't
        // get the default font.
        ViewPump.init(configBuilder.build());
    }

    /**
     * Once laid out, fix the view's unset width to its current width and its unset
     * height to its own height, or to its parent's height when requested
     */
    public static void matchParentOnLayout(final View target, final boolean useParent) {
        // An observer that is no longer alive can't take listeners, so in that case nothing
        // happens.
        final ViewTreeObserver observer = target.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first so that it runs only once; the requestLayout
                    // below would otherwise fire it again. The observer is fetched again because
                    // the one captured earlier may no longer be alive.
                    target.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // The target's own height, or the parent's when useParent is set.
                    int height = target.getHeight();

                    if (useParent) {
                        ViewParent parent = target.getParent();
                        // A MaterialRippleLayout parent is skipped, so the height comes from the
                        // container above it.
                        if(parent instanceof MaterialRippleLayout){
                            parent = parent.getParent();
                        }
                        // Requires a ViewGroup parent above any ripple layout; a view with no
                        // parent fails here.
                        ViewGroup viewGroup = (ViewGroup) parent;
                        height = viewGroup.getHeight();
                    }

                    boolean viewChanged = false;
                    // Negative values are MATCH_PARENT (-1) and WRAP_CONTENT (-2). Fixed sizes are
                    // never changed.
                    if (target.getLayoutParams().width < 0) {
                        target.getLayoutParams().width = target.getWidth();
                        viewChanged = true;
                    }

                    if (target.getLayoutParams().height < 0) {
                        target.getLayoutParams().height = height;
                        viewChanged = true;
                    }

                    if (viewChanged) {
                        target.requestLayout();
                    }
                }
            });
        }
    }

    /**
     * Size the dialog window as follows:
     * 1. When fitHeight is set, size the window height 0.9 x 0.92 of the screen height,
     * otherwise keep the current window height.
     * 2. Size the window width 0.9 of the screen width.
     * 3. When the screen size is large or extra large, scale the window size to 80%
     *
     * @param context   The window context.
     * @param dialog    The dialog for which the window size is adjusted.
     * @param fitHeight Whether the window height is sized to the screen.
     */
    public static void sizeDialogWindow(
            Context context,
            AlertDialog dialog,
            boolean fitHeight) {
        Resources res = context.getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        // Throws NullPointerException when the dialog has no window.
        Window window = Objects.requireNonNull(dialog.getWindow());
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // Is the screen extra large?
        boolean isXLargeScreen =
                (res.getConfiguration().screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                        Configuration.SCREENLAYOUT_SIZE_XLARGE;

        // Is the screen large?
        boolean isLargeScreen =
                (res.getConfiguration().screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                        Configuration.SCREENLAYOUT_SIZE_LARGE;

        // On a 1080 x 1920 normal screen with fitHeight, h = 1920 × 0.9 × 0.92 = 1589 and w = 1080
        // × 0.9 = 972. On a large screen these become 1271 and 777.
        double screenScale = (isXLargeScreen || isLargeScreen) ? 0.8 : 1;
        int h = fitHeight
                ? (int) (displayMetrics.heightPixels * 0.9 * 0.92 * screenScale)
                : layoutParams.height;
        int w = (int) (displayMetrics.widthPixels * 0.9 * screenScale);

        dialog.getWindow().setLayout(w, h);
    }

    private static void tintPickerDivider(NumberPicker picker) {
        final int ACCENT_COLOR = R.color.color_pr;
        final String MEMBER = "mSelectionDivider";

        // Pickers missing from the date or time layout arrive here as null and are skipped.
        if (picker == null) return;
        try {
            // Reads a private framework field by reflection. If the field is absent or access
            // fails, the exception is swallowed and the default divider stays.
            Field divider = picker.getClass().getDeclaredField(MEMBER);
            divider.setAccessible(true);
            Drawable colorDrawable =
                    new ColorDrawable(ContextCompat.getColor(GrahaApplication.getAppContext(), ACCENT_COLOR));
            divider.set(picker, colorDrawable);

            // Redraws the picker so the new divider shows.
            picker.invalidate();
        } catch (Exception e) {
            //Do nothing
        }
    }

    public static void applyAppFont(TextView view) {
        final Context context = view.getContext();

        if(APP_FONT == null) {
            APP_FONT = Typeface.createFromAsset(context.getAssets(), "fonts/appFont.ttf");
        }

        Typeface tf = APP_FONT;
        // Skipped in the layout editor preview.
        if (!view.isInEditMode() && tf != null) {
            view.setTypeface(tf);
        }
    }

    public static void applySymbolFontView(TextView view) {
        if(SYMBOL_FONT == null) {
            SYMBOL_FONT = Typeface.createFromAsset(
                    GrahaApplication.getAppContext().getAssets(),
                    "fonts/appFontSymbol.ttf");
        }

        Typeface symbolFont = SYMBOL_FONT;
        // Skipped in the layout editor preview.
        if (!view.isInEditMode() && symbolFont != null) {
            view.setTypeface(symbolFont);
        }
    }

    public static void setupNavigationDrawer(AppCompatActivity activity,
            NavigationView.OnNavigationItemSelectedListener listener) {
        Toolbar toolbar = activity.findViewById(R.id.compatToolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        DrawerLayout drawerLayout = activity.findViewById(R.id.id_drawer_layout);
        NavigationView navigationView = activity.findViewById(R.id.id_nav_view);

        // Without a support action bar, no navigation setup is done. The toolbar, drawer and
        // navigation view must exist in the layout.
        if (actionBar != null) {
            //Show navigation icon
            actionBar.setDisplayHomeAsUpEnabled(true);

            //Set the drawable icon
            toolbar.setNavigationIcon(AppCompatResources.getDrawable(toolbar.getContext(), R.drawable.ic_action_menu_24dp));

            //Listen to open and close of the navigation drawer
            toolbar.setNavigationOnClickListener(v -> drawerLayout.open());

            navigationView.setNavigationItemSelectedListener(menuItem -> {
                // The listener runs first, then the drawer call, and the listener's result is
                // returned unchanged.
                boolean navMenuSelect = listener.onNavigationItemSelected(menuItem);
                drawerLayout.close();
                return navMenuSelect;
            });
        }
    }

    public static void setTextById(View fragView, int textViewId, CharSequence text) {
        View view = fragView.findViewById(textViewId);
        // A missing view, or one that isn't a TextView, is ignored.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public static void setupActionBar(AppCompatActivity activity, int toolbarId) {
        Toolbar toolbar = activity.findViewById(toolbarId);
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            //Set the elevation
            actionBar.setElevation(4.0F);
            //Attach title
            actionBar.setDisplayShowTitleEnabled(true);
            //Don't attach subtitle
            actionBar.setSubtitle(null);
            //Show back nav button
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    public static void showErrorAndFinish(BaseActivity baseActivity) {
        //Open the error screen and close this activity
        Intent intent = new Intent(baseActivity, ErrorActivity.class);
        // Starts the error screen before finishing, so the task is never left empty in between.
        baseActivity.startActivity(intent);
        baseActivity.finish();

        // The logged event carries the finishing activity's simple class name.
        AppLogger.logEvent("eV: " + baseActivity.getClass().getSimpleName());
    }

    private static void showHtmlToast(int duration, Context context, String title, String message) {
        //Create a toast within the activity context
        Toast toast = new Toast(context);

        //Inflate the toast view
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so root layout params from the XML are not applied.
        View layout = inflater.inflate(R.layout.layout_toast, null);

        //Apply the text view text
        String text = "<b>" + title + "</b>" + "<br/>" + message;
        TextView textTv = layout.findViewById(R.id.toast_text);
        textTv.setText(Html.fromHtml(text));

        //Construct the toast
        Toast globalToast = new Toast(context.getApplicationContext());
        // The throwaway toast is used only to read its default Y offset. The shown toast is built
        // on the application context.
        globalToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                0, toast.getYOffset());
        globalToast.setDuration(duration);
        globalToast.setView(layout);

        //Show the toast
        globalToast.show();
    }

    public static void showResToast(Context context, int title, int message, int duration) {
        showHtmlToast(duration, context, context.getString(title), context.getString(message));
    }

    public static void showToastText(Context context, String title, String message) {
        showHtmlToast(Toast.LENGTH_SHORT, context, title, message);
    }

    public static void tintDatePicker(View datePicker) {
        Resources system = Resources.getSystem();
        // IDs are looked up by name in the platform package, because the picker children belong to
        // the framework layout.
        int day = system.getIdentifier("day", "id", "android");
        int month = system.getIdentifier("month", "id", "android");
        int year = system.getIdentifier("year", "id", "android");

        NumberPicker dayPicker = datePicker.findViewById(day);
        NumberPicker monthPicker = datePicker.findViewById(month);
        NumberPicker yearPicker = datePicker.findViewById(year);

        tintPickerDivider(dayPicker);
        tintPickerDivider(monthPicker);
        tintPickerDivider(yearPicker);
    }

    public static void tintTimePicker(View timePicker) {
        Resources system = Resources.getSystem();
        int hour = system.getIdentifier("hour", "id", "android");
        int min = system.getIdentifier("minute", "id", "android");
        int amPm = system.getIdentifier("amPm", "id", "android");

        NumberPicker hourPicker = timePicker.findViewById(hour);
        NumberPicker minPicker = timePicker.findViewById(min);
        NumberPicker amPmPicker = timePicker.findViewById(amPm);

        tintPickerDivider(hourPicker);
        tintPickerDivider(minPicker);
        tintPickerDivider(amPmPicker);
    }
}
