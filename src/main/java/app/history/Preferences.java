/*
 * Stores strings and a string set in the app's default shared preferences. Each value passes
 * through StringCodec on write and back on read. Writes use commit, so they finish before the
 * method returns.
 */
package app.history;

import android.annotation.SuppressLint;

import androidx.preference.PreferenceManager;

import au.com.evnelia.graha.app.module.GrahaApplication;

import codec.StringCodec;

import storage.StoreException;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Reads and writes encoded values in the default shared preferences.
 *
 */
@SuppressLint("ApplySharedPref")
public final class Preferences {

	public static String getString(String key) {
		final String encodedValue =
				PreferenceManager.getDefaultSharedPreferences(GrahaApplication.getAppContext()).
						getString(key, null);
		// A missing key passes null on to decode.
		return StringCodec.decode(encodedValue);
	}

	public static Set<String> getHistory() {
		final String key = "pref_history_data";
		Set<String> history =
				PreferenceManager.getDefaultSharedPreferences(GrahaApplication.getAppContext()).
						getStringSet(key, null);
		// When no set is stored this returns null, which callers turn into an empty set. Otherwise
		// entries are decoded into a new sorted set, leaving the preference's own set untouched.
		if(history!=null) {
			Set<String> decoded = new TreeSet<>();
			for(String entry : history) {
				decoded.add(StringCodec.decode(entry));
			}
			history = decoded;
		}
		return history;
	}

	public static void putString(String key, String value) throws StoreException {
		final String encodedValue = StringCodec.encode(value);
			PreferenceManager.getDefaultSharedPreferences(GrahaApplication.getAppContext()).
						edit().putString(key, encodedValue).commit();
	}

	public static void putHistory(HashSet<String> history) throws StoreException {
		final String key = "pref_history_data";
		// Each entry is encoded separately and the whole stored set is replaced, so callers must
		// pass the full history rather than only new items.
		final Set<String> encoded = new TreeSet<>();
		for(String entry : history) {
			encoded.add(StringCodec.encode(entry));
		}
			PreferenceManager.getDefaultSharedPreferences(GrahaApplication.getAppContext()).
						edit().putStringSet(key, encoded).commit();
	}

}
