package au.com.evnelia.graha.core.model;

import java.util.Date;

public final class ReturnEntry {
	private final Date date;
	private final String label;
	private final ReturnStatus status;
	private final int score;
	private final long timeToReturn;

	/**
	 * No check ties timeToReturn to date; both are kept as passed, with the Date held by reference.
	 */
	public ReturnEntry(String label, ReturnStatus status, int score, long timeToReturn, Date date) {
		this.label = label;
		this.status = status;
		this.score = score;
		this.timeToReturn = timeToReturn;
		this.date = date;
	}

	public final long getTimeToReturn() {
		return timeToReturn;
	}

	public final String getLabel() {
		return label;
	}

	public final Date getDate() {
		return date;
	}

	public final int getScore() {
		return score;
	}

	public final ReturnStatus getStatus() {
		return status;
	}
}
