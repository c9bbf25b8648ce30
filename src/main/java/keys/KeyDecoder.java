package keys;

public final class KeyDecoder {

	/**
	 * The key is handed over in plain form, so there is nothing to decode: the bytes come back as
	 * they are.
	 */
	public static byte[] decode(byte[] wrapped) {
		return wrapped;
	}
}
