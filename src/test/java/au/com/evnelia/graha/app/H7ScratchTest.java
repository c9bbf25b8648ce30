package au.com.evnelia.graha.app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.app.Dialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.fakes.RoboMenuItem;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H7ScratchTest {
    @Test
    public void dump() throws Exception {
        au.com.evnelia.graha.core.model.BioData b = new au.com.evnelia.graha.core.model.BioData();
        b.setName("Asha"); b.setBirthDate(new au.com.evnelia.graha.core.model.EventDate(1990, 4, 15));
        b.setBirthTime(new au.com.evnelia.graha.core.model.EventTime(10, 30, 0)); b.setBirthTimeZone("Asia/Kolkata");
        au.com.evnelia.graha.core.model.Geolocation g = new au.com.evnelia.graha.core.model.Geolocation(); g.setLatitude(13.08); g.setLongitude(80.27); b.setBirthPlace(g);
        app.history.Preferences.putString2("pref_default_request", androidx.core.view.g1_2.i(b));
        GrahaActivity main = AppRunner.startMain();
        GrahaActivity.openMoonTransits(main);
        Intent opened = shadowOf(main).getNextStartedActivity();
        TransitsActivity details = Robolectric.buildActivity(TransitsActivity.class, opened).setup().get();
        AppRunner.idleUntil(() -> AppRunner.loaded(details, R.id.id_transits_loader));
        ViewPager pager = details.findViewById(R.id.id_det_pager);
        for (int pos : new int[]{pager.getCurrentItem()}) {
            Fragment f = details.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_det_pager + ":" + pos);
            dump(f.requireView(), "");
            f.requireView().findViewById(R.id.id_brg_house_info).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            System.out.println("DIALOG shown=" + d.isShowing());
            dump(d.getWindow().getDecorView(), "D ");
        }
        System.out.println("MENU " + details.onOptionsItemSelected(new RoboMenuItem(R.id.id_action_reset_date_details)));
        AppRunner.idleUntil(() -> AppRunner.loaded(details, R.id.id_transits_loader));
        System.out.println("DATE " + app.history.ChartDefaults.getRequest().getDate());
        details.onBackPressed();
        System.out.println("BACK finishing=" + details.isFinishing() + " next=" + shadowOf(details).getNextStartedActivity());
    }
    static void dump(View v, String p) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println(p + v.getResources().getResourceEntryName(v.getId() == View.NO_ID ? android.R.id.empty : v.getId()) + " = " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), p);
    }
}
