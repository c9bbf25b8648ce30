package app.history;

import androidx.preference.PreferenceManager;

import app.jalsator.GrahaDataGenerator;
import app.jalsator.JalsatorDataStore;

import au.com.evnelia.graha.app.module.GrahaApplication;
import au.com.evnelia.graha.app.util.GrahaDataKey;
import au.com.evnelia.graha.core.model.BioData;
import au.com.evnelia.graha.core.model.EventDate;
import au.com.evnelia.graha.core.model.EventTime;
import au.com.evnelia.graha.core.model.Geolocation;
import au.com.evnelia.graha.core.model.TransitReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StoredProfileTest {

	/**
	 * With nothing stored the chart is for the default profile ("*", the device's zone, no place,
	 * the Moon); a profile saved as the input screen saves it is stored encoded and comes back
	 * equal.
	 */
	@Test
	public void firstStartUsesTheDefaultProfileAndASavedOneComesBack() throws Exception {
		try (InputStream in = new FileInputStream(GrahaDataGenerator.SHIPPED)) {
			JalsatorDataStore.load(in, GrahaDataKey.obtain());
		}
		final Date date = new Date();
		ChartDefaults.loadDefaults(date);
		final BioData first = ChartDefaults.getRequest().getBioData();
		assertEquals("*", first.getName());
		assertEquals(TimeZone.getDefault().getID(), first.getBirthTimeZone());
		assertNull(first.getBirthPlace());
		assertEquals(TransitReference.MOON, ChartDefaults.getRequest().getReference());

		final BioData saved = new BioData();
		saved.setName("Asha");
		saved.setBirthDate(new EventDate(1990, Calendar.MAY, 15));
		saved.setBirthTime(new EventTime(10, 30, 0));
		saved.setBirthTimeZone("Asia/Kolkata");
		final Geolocation place = new Geolocation();
		place.setLatitude(13.08);
		place.setLongitude(80.27);
		saved.setBirthPlace(place);
		Preferences.putString("pref_default_request", BioDataFormat.toStored(saved));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(GrahaApplication.getAppContext())
				.getString("pref_default_request", "").contains("Asha"));
		ChartDefaults.loadDefaults(date);
		assertEquals(saved, ChartDefaults.getRequest().getBioData());
		assertEquals("15 May 1990", BioDataFormat.formatDate(saved.getBirthDate(), "Asia/Kolkata", "d MMMM yyyy"));
	}
}
