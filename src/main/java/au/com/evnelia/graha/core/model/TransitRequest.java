/*
 * Collects bio data, a date and a reference frame for a transit query. Each setter restarts the
 * 900-second window from ExpiringValue, and isReady needs all three fields set and the window
 * unexpired.
 */
package au.com.evnelia.graha.core.model;

import java.util.Date;

public final class TransitRequest extends ExpiringValue {
	private BioData bioData;

	private Date date;

	private TransitReference reference;

	public final BioData getBioData() {
		return bioData;
	}

	public final Date getDate() {
		return date;
	}

	public final TransitReference getReference() {
		return reference;
	}

	public final boolean isReady() {
		return bioData != null && date != null && reference != null && !isExpired();
	}

	public final void setBioData(BioData bioData) {
		this.bioData = bioData;
		resetExpiry();
	}

	public final void setDate(Date date) {
		this.date = date;
		resetExpiry();
	}

	public final void setReference(TransitReference reference) {
		this.reference = reference;
		resetExpiry();
	}
}
