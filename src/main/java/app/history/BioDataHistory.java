package app.history;

import au.com.evnelia.graha.app.util.AppLogger;
import au.com.evnelia.graha.core.model.BioData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import layout.Node;

/**
 * History entries are serialized strings, so duplicates are found by comparing serialized forms.
 */
public class BioDataHistory {

  /**
   * Load previously saved history from the preferences store
   *
   * @return List of saved bio data objects
   */
  public static ArrayList<BioData> loadHistory() {
    ArrayList<BioData> history = new ArrayList<>();
    Set<String> storedHistory = Preferences.getHistory();
    // Nothing stored yet is treated as an empty history.
    if (storedHistory == null) {
      storedHistory = new HashSet<>();
    }
    // Any failure ends the loop; entries already parsed are still returned.
    try {
      for (String s : storedHistory) {
        history.add(BioDataFormat.fromStored(s));
      }
    }
    catch (Exception ex) {
      AppLogger.logException("HS_oL", ex);
    }
    return history;
  }

  /**
   * Saves an item to history
   *
   * @return 1 if added, 2 if already present, 0 on failure
   */
  public static int addToHistory(BioData bioData) {
    // First check if item already exists in history store
    Set<String> storedHistory = Preferences.getHistory();
    if (storedHistory == null) {
      storedHistory = new HashSet<>();
    }
    try {
      String item = BioDataFormat.toStored(bioData);
      if (storedHistory.contains(item)) {
        // Item already in store
        // DO nothing
        return 2;
      } else {
        // Item is new, add it to store
        // Create a new set from existing items and include new one
        HashSet<String> newHistory = new HashSet<>(storedHistory);
        newHistory.add(item);
        Preferences.putHistory(newHistory);
        return 1;
      }
    }
    catch (Exception ex) {
      AppLogger.logException("HS_oS", ex);
    }
    return 0;
  }
  
  public void setPosition(Node node, float fieldX, float fieldY) {
    // Always throws a NullPointerException
    throw null;
  }

}
