package au.com.evnelia.graha.app;

import au.com.evnelia.graha.app.view.GrahaViewPager;
import app.jalsator.JalsatorDataStore;
import app.history.ChartDefaults;

/**
 * Fills the transits screen: it attaches the pager adapter and opens the page at the dasa order
 * of the selected planet.
 */
public final class TransitsLoader implements Runnable {

    public final TransitsActivity activity;

    public TransitsLoader(TransitsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setLoading(R.id.id_transits_loader, R.id.id_transits_main, false);
        activity.setupAd(R.id.id_det_adView);

        // PlanetPagerAdapter is an inner class, so it is created through the activity instance
        // with activity.new.
        TransitsActivity.PlanetPagerAdapter adapter = activity.new PlanetPagerAdapter(
                activity.getSupportFragmentManager());

        GrahaViewPager pager = activity.findViewById(R.id.id_det_pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(JalsatorDataStore.getDasaOrder(ChartDefaults.getSelectedPlanet()));
        adapter.notifyDataSetChanged();
    }
}
