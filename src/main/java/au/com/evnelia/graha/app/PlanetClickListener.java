package au.com.evnelia.graha.app;

import android.view.View;

import au.com.evnelia.graha.core.model.Planet;

/**
 * The details link of a planet row: opens the transit details of that planet.
 */
final class PlanetClickListener implements View.OnClickListener {

    final GrahaActivity.TransitListFragment fragment;
    final Planet planet;

    PlanetClickListener(GrahaActivity.TransitListFragment fragment, Planet planet) {
        this.fragment = fragment;
        this.planet = planet;
    }

    @Override
    public void onClick(View view) {
        GrahaActivity.TransitListFragment.openTransits(fragment, planet);
    }
}
