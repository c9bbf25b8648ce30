package tuple;

/**
 * Two values handed back together.
 */
public final class ValuePair<F, S> {
	public final F first;
	public final S second;

	public ValuePair(F first, S second) {
		this.first = first;
		this.second = second;
	}
}
