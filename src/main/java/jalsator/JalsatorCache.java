package jalsator;

import app.history.ChartDefaults;

/**
 * The chart held by ChartDefaults is derived from the gochara tables.
 */
public final class JalsatorCache {

	/**
	 * Called once the tables are (re)loaded: drops the held request and chart, so the next load
	 * builds them afresh from the new tables.
	 */
	public static void refresh() {
		ChartDefaults.clear();
	}
}
