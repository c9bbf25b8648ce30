package app.jalsator;

import app.ephemeris.EphemerisEngine;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Lends ephemeris engines. An engine serves one thread at a time, so each caller obtains one and
 * releases it when done; released engines are lent again.
 */
public final class EphemerisProvider {

	private static final Deque<EphemerisEngine> idle = new ArrayDeque<>();

	public static synchronized EphemerisEngine obtain() {
		final EphemerisEngine engine = idle.poll();
		return engine != null ? engine : new EphemerisEngine();
	}

	public static synchronized void release(EphemerisEngine engine) {
		idle.push(engine);
	}
}
