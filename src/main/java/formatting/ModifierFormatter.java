package formatting;

import au.com.evnelia.graha.app.R;
import au.com.evnelia.graha.app.util.UiUtils;
import au.com.evnelia.graha.core.model.Gati;
import au.com.evnelia.graha.core.model.TransitModifier;
import au.com.evnelia.graha.core.model.TransitStatus;
import au.com.evnelia.graha.core.model.TransitStatusTiming;

/**
 * HTML texts of the transit detail lines: when a transit gives its results, which side a modifier
 * takes under the transit's status, and the planet's gati.
 */
public final class ModifierFormatter {

	public static String formatTiming(TransitStatusTiming timing) {
		return "results come " + timing.getDescription();
	}

	/**
	 * The status words, coloured green or red, by the modifier's side under the given status.
	 */
	public static String formatModifier(TransitModifier modifier, TransitStatus status) {
		boolean benefic = modifier.isBenefic(status);
		return "<font color=\"" + UiUtils.formatString(benefic ? R.string.str_color_good : R.string.str_color_bad) + "\">"
				+ (benefic ? TransitStatus.GOOD : TransitStatus.BAD).getDescription() + "</font>";
	}

	/**
	 * Name, meaning and verdict of the gati. The verdict follows the rank as the strength counts
	 * weigh it: ranks 3 and 4 favourable, 1 and 2 neutral, the others unfavourable. Sun, Moon and
	 * the nodes have no gati (None).
	 */
	public static String formatGati(Gati gati) {
		String meaning;
		switch (gati) {
		case Vakra:
			meaning = "retrograde";
			break;
		case Anuvakra:
			meaning = "retrograde into the previous sign";
			break;
		case Vikala:
			meaning = "stationary";
			break;
		case Mandatara:
			meaning = "very slow";
			break;
		case Manda:
			meaning = "slow";
			break;
		case Sama:
			meaning = "mean speed";
			break;
		case Chara:
			meaning = "fast";
			break;
		case Atichara:
			meaning = "very fast, ahead into the next sign";
			break;
		default:
			return "<small>" + UiUtils.formatString(R.string.str_det_none) + "</small>";
		}
		int rank = gati.getRank();
		boolean good = rank == 3 || rank == 4;
		String verdict = (rank == 1 || rank == 2) ? "Neutral"
				: "<font color=\"" + UiUtils.formatString(good ? R.string.str_color_good : R.string.str_color_bad) + "\">"
						+ (good ? TransitStatus.GOOD : TransitStatus.BAD).getDescription() + "</font>";
		return UiUtils.formatString(R.string.str_det_indo_title_desc_format, gati.name(), meaning, verdict);
	}
}
