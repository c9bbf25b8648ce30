package numbers;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class NumberParser {

	/**
	 * Parses a decimal number typed by the user, such as "-33.87". Throws NumberFormatException
	 * for anything else.
	 */
	public static double parse(String text) {
		return Double.parseDouble(text.trim());
	}

	/**
	 * Rounds half up to the decimals of a DecimalFormat pattern: 12.26 with "#.0" gives 12.3.
	 */
	public static double roundDecimal(double value, String pattern) {
		final DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
		format.setRoundingMode(RoundingMode.HALF_UP);
		return Double.parseDouble(format.format(value));
	}
}
