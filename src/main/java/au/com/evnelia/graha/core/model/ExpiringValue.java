/*
 * Tracks a 900-second lifetime for subclasses: setters call resetExpiry to extend it, and once
 * isExpired reports true it stays true.
 */
package au.com.evnelia.graha.core.model;

public class ExpiringValue {
	private long expiresAt;
	private boolean expired;
	private long ttlSeconds = 900;

	public ExpiringValue() {
		resetExpiry();
	}

	protected final boolean isExpired() {
		this.expired = this.expired ? true : System.currentTimeMillis() > expiresAt;
		return expired;
	}

	protected final void resetExpiry() {
		expiresAt = System.currentTimeMillis() + (ttlSeconds * 1000);
	}
}
