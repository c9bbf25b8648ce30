package au.com.evnelia.graha.app;

import androidx.viewpager.widget.ViewPager;

/**
 * Closes the floating menu when the main pager turns to another page.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {

    final GrahaActivity activity;

    PageChangeListener(GrahaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // nothing to do while the page moves
    }

    @Override
    public void onPageSelected(int position) {
        GrahaActivity.closeFabMenu(activity);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // nothing to do when the scroll state changes
    }
}
