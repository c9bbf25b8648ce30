package au.com.evnelia.graha.app;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import au.com.evnelia.graha.app.util.UiUtils;
import au.com.evnelia.graha.core.model.Numbering;
import au.com.evnelia.graha.core.model.Planet;
import au.com.evnelia.graha.core.model.Rasi;
import au.com.evnelia.graha.core.model.TransitAnalysis;
import au.com.evnelia.graha.core.model.TransitDetails;
import au.com.evnelia.graha.core.model.TransitRequest;
import au.com.evnelia.graha.core.model.TransitStatus;
import app.history.ChartDefaults;
import app.history.TimeFormatter;
import numbers.NumberParser;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class HousesLoader implements Runnable {

    public final HousesActivity activity;

    public HousesLoader(HousesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setLoading(R.id.id_houses_loader, R.id.id_houses_main, false);
        activity.setupAd(R.id.id_houses_adView);

        TransitRequest request = ChartDefaults.getRequest();
        TransitAnalysis chart = ChartDefaults.getChart();
        // The origin longitude in degrees picks the sign whose symbol and name fill the natal
        // line.
        Rasi rasi = Rasi.ofDeg(chart.getOriginLongitude());
        View rootView = activity.getWindow().getDecorView();
        String referenceName = request.getReference().getDisplay();

        UiUtils.setTextById(rootView,
                R.id.id_houses_date,
                TimeFormatter.formatDate(request.getDate(), "dd / MMMM / yyyy"));

        UiUtils.setTextById(rootView,
                R.id.id_houses_ref,
                referenceName);

        UiUtils.setTextById(rootView,
                R.id.id_houses_natal,
                Html.fromHtml(UiUtils.formatString(
                        R.string.str_houses_natal,
                        rasi.sym(),
                        rasi.name(),
                        referenceName)));

        TableLayout transitTable = activity.findViewById(R.id.id_houses_list);
        // Clearing first keeps a repeated run from appending a second set of rows.
        transitTable.removeAllViews();

        View tableHeaderView = activity
                .getLayoutInflater()
                .inflate(R.layout.control_table_item_header, null);
        transitTable.addView(tableHeaderView);

        View lineView = activity
                .getLayoutInflater()
                .inflate(R.layout.control_table_item_line, null);
        transitTable.addView(lineView);

        Map<Integer, Set<Planet>> planetsByHouse = chart.getPlanetsByHouse();

        // Houses are numbered 1 to 12 through houseNumber. The map needs an entry for every house,
        // even an empty set, or requireNonNull throws NullPointerException.
        for (int i = 0; i <= 11; i++) {
            int houseNumber = i + 1;
            Set<Planet> planets = Objects.requireNonNull(planetsByHouse.get(houseNumber));
            TableRow tableItemView = (TableRow) activity
                    .getLayoutInflater()
                    .inflate(R.layout.control_table_item, null);

            // Odd houses get the light background and even ones the dark. House 12, the last row,
            // uses the bottom-shaped dark drawable instead of the square one.
            if (houseNumber % 2 == 0) {
                if (houseNumber == 12) {
                    tableItemView.setBackgroundResource(R.drawable.shape_bg_dark_bottom);
                } else {
                    tableItemView.setBackgroundResource(R.drawable.shape_bg_dark_sq);
                }
            } else {
                tableItemView.setBackgroundResource(R.drawable.shape_bg_light);
            }

            // requireNonNull throws if Numbering has no entry for a house number.
            Numbering houseNo = Objects.requireNonNull(Numbering.fromInteger(houseNumber));

            UiUtils.setTextById(tableItemView,
                    R.id.id_houses_house_no,
                    houseNo.getEngNum());

            LinearLayout planetContainer = tableItemView.findViewById(R.id.id_houses_planet_container);

            // Only an occupied house gets the info button, so no dialog can be opened for an empty
            // house.
            if (planets.size() > 0) {
                LinearLayout effectContainer = tableItemView.findViewById(R.id.id_houses_house_effect);
                View effectView = activity.getLayoutInflater().inflate(R.layout.control_table_itempart_info, null);

                TextView effectButton = effectView.findViewById(R.id.id_houses_info_block);

                Resources r = activity.getResources();
                CharSequence effect = Html.fromHtml(r.getString(R.string.str_info_effect));
                Spanned sym = Html.fromHtml(r.getString(R.string.str_info_effect_sym));
                // The label text and its symbol are joined, and only the symbol is set in the
                // symbol font.
                effectButton.setText(TextUtils.concat(effect, UiUtils.withSymbolFont(sym)));

                UiUtils.applyWhiteRipple(effectButton, -1);
                // Each listener keeps its own houseNumber, so the dialog shows the house whose
                // button was tapped.
                effectButton.setOnClickListener(new HouseInfoClickListener(activity, houseNumber));
                effectContainer.addView(effectView);

                // Planets appear in the set's iteration order.
                for (Planet planet : planets) {
                    View itemPartView = activity.getLayoutInflater().inflate(R.layout.control_table_itempart, null);

                    // Details are looked up per planet from the chart ChartDefaults holds now.
                    TransitDetails transit = ChartDefaults.getChart().getTransitFor(planet);
                    String planetName = planet.name();
                    boolean blocked = transit.getBlocked();
                    TransitStatus status = transit.getStatus();
                    // A blocked transit gets a trailing asterisk and an outer planet is wrapped in
                    // bold. For example, a blocked outer planet named X becomes "<b>X*</b>".
                    String planetLabel = blocked ? planetName + "*" : planetName;
                    planetLabel = planet.isOuter() ? "<b>" + planetLabel + "</b>" : planetLabel;

                    // Locale.US keeps the decimal separator a dot. For example, 12.34 degrees into the
                    // sign shows as "(12.3°)" under the name.
                    UiUtils.setTextById(itemPartView,
                            R.id.id_houses_planet_name,
                            Html.fromHtml(String.format(Locale.US,
                                    "%s<br/><small><small>(%.1f\u00b0)</small></small>",
                                    planetLabel,
                                    NumberParser.roundDecimal(
                                            transit.getDegreeInSign().doubleValue(),
                                            "#.0"))));

                    ImageButton statusButton = itemPartView.findViewById(R.id.id_houses_planet_status);
                    // Only GOOD shows the good icon; any other status shows the bad icon.
                    statusButton.setBackgroundResource(status == TransitStatus.GOOD ?
                            R.drawable.ic_action_good :
                            R.drawable.ic_action_bad);
                    planetContainer.addView(itemPartView);
                }
            } else {
                View itemPartView = activity.getLayoutInflater().inflate(R.layout.control_table_itempart_none, null);
                planetContainer.addView(itemPartView);
            }

            // A height of 0 with weight 1.0 makes the house rows share the table's spare height
            // equally.
            tableItemView.setLayoutParams(new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    1.0f
            ));
            transitTable.addView(tableItemView);
        }
    }
}
