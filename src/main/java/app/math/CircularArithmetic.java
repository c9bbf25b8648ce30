package app.math;

/**
 * Counting round a circle of a given size: the 12 signs, the 27 stars or 360 degrees.
 */
public final class CircularArithmetic {

	private final int size;

	public CircularArithmetic(int size) {
		this.size = size;
	}

	/**
	 * Steps forward from `from` to `to`, 0 to size - 1. On 12, distance(1, 10) is 3: the second
	 * sign is the fourth house counted from the eleventh.
	 */
	public int distance(int to, int from) {
		return ((to - from) % size + size) % size;
	}

	/**
	 * The point half way round: on 360, opposite(350) is 170.
	 */
	public double opposite(double value) {
		return (value + size / 2.0) % size;
	}
}
