/*
 * Pairs a key with a value; instances come only from of, and the fields never change once set.
 */
package au.com.evnelia.graha.core.model;

/**
 * An immutable key and value pair.
 */
public final class Tuple<K, V> {
	private final K key;
	private final V value;

	private Tuple(K key, V value) {
		this.key = key;
		this.value = value;
	}

	public static <K, V> Tuple<K, V> of(K key, V value) {
		return new Tuple<K, V>(key, value);
	}

	public final K getKey() {
		return key;
	}

	public final V getValue() {
		return value;
	}
}
