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

	/**
	 * Values are stored encoded by StringCodec; a missing key passes null to decode.
	 */
	public static String getString(String key) {
		final String encryptedValue =
				PreferenceManager.getDefaultSharedPreferences(GrahaApplication.getAppContext()).
						getString(key, null);
		return StringCodec.decode(encryptedValue);
	}

	/**
	 * Returns null when nothing is stored; otherwise a new sorted set of decoded entries.
	 */
	public static Set<String> getHistory() {
		final String key = "pref_history_data";
		Set<String> history =
				PreferenceManager.getDefaultSharedPreferences(GrahaApplication.getAppContext()).
						getStringSet(key, null);
		if(history!=null) {
			Set<String> decrypted = new TreeSet<>();
			for(String entry : history) {
				decrypted.add(StringCodec.decode(entry));
			}
			history = decrypted;
		}
		return history;
	}

	public static void putString(String key, String value) throws StoreException {
		final String encryptedValue = StringCodec.encode(value);
			// commit() writes synchronously, which is why ApplySharedPref is suppressed.
			PreferenceManager.getDefaultSharedPreferences(GrahaApplication.getAppContext()).
						edit().putString(key, encryptedValue).commit();
	}

	public static void putHistory(HashSet<String> history) throws StoreException {
		final String key = "pref_history_data";
		final Set<String> encrypted = new TreeSet<>();
		// Each entry is encoded separately and stored as a new set.
		for(String entry : history) {
			encrypted.add(StringCodec.encode(entry));
		}
			PreferenceManager.getDefaultSharedPreferences(GrahaApplication.getAppContext()).
						edit().putStringSet(key, encrypted).commit();
	}

}
