package codec;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The reversible encoding under which Preferences stores its values: Base64 of the UTF-8 bytes.
 * null stays null both ways.
 */
public final class StringCodec {

	public static String encode(String value) {
		return value == null ? null : Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}

	public static String decode(String encoded) {
		return encoded == null ? null : new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
	}
}
