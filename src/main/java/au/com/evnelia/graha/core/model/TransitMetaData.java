/*
 * Mutable, serializable description of one transit span: two long bounds, from and to, two double
 * positions, start and end, and a TransitType. equals and hashCode cover all five fields, and
 * toString gives a JSON-like text.
 */
package au.com.evnelia.graha.core.model;

import java.io.Serializable;

public class TransitMetaData implements Serializable {

	static final long serialVersionUID = 556788232336l;
	private double end;
	private long from;
	private double start;
	private long to;
	private TransitType transitType;

	public long duration() {
		// Absolute, so bound order does not matter: from 500 and to 200 give 300.
		return Math.abs(to - from);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof TransitMetaData))
			return false;

		final TransitMetaData that = (TransitMetaData) o;

		if (getFrom() != that.getFrom())
			return false;
		if (getTo() != that.getTo())
			return false;
		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
		// bit patterns hashed below.
		if (Double.compare(that.getStart(), getStart()) != 0)
			return false;
		if (Double.compare(that.getEnd(), getEnd()) != 0)
			return false;

		// Compares enum identity, so two null types count as equal.
		return getTransitType() == that.getTransitType();

	}

	public double getEnd() {
		return end;
	}

	public long getFrom() {
		return from;
	}

	public double getStart() {
		return start;
	}

	public long getTo() {
		return to;
	}

	public TransitType getTransitType() {
		return transitType;
	}

	@Override
	public int hashCode() {
		int result;
		long temp;
		result = (int) (getFrom() ^ (getFrom() >>> 32));
		result = (31 * result) + (int) (getTo() ^ (getTo() >>> 32));
		temp = Double.doubleToLongBits(getStart());
		result = (31 * result) + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(getEnd());
		result = (31 * result) + (int) (temp ^ (temp >>> 32));
		// A null transitType hashes as 0, since equals accepts two nulls.
		result = (31 * result) + (getTransitType() != null ? getTransitType().hashCode() : 0);
		return result;
	}

	public void setEnd(double end) {
		this.end = end;
	}

	public void setFrom(long from) {
		this.from = from;
	}

	public void setStart(double start) {
		this.start = start;
	}

	public void setTo(long to) {
		this.to = to;
	}

	public void setTransitType(TransitType transitType) {
		this.transitType = transitType;
	}

	@Override
	public String toString() {
		// Every value, numbers included, is written as a quoted string; a null type appears as
		// "null".
		return "{" + "\"f\":\"" + from + "\"" + ",\"t\":\"" + to + "\""
				+ ",\"s\":\"" + start + "\"" + ",\"e\":\"" + end + "\""
				+ ",\"tT\":\"" + transitType + "\"" + '}';
	}

}
