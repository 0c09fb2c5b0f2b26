package selnotia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Checks and formats the strings and numbers shown in lists and stored in the database.
 */
public class StringUtil {

	/** True for a non-null string that is not blank and not the text "null". */
	public static boolean isValid(String s) {
		return s != null && s.trim().length() > 0 && !"null".equals(s.trim());
	}

	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}

	/** Digits only, at least one: "123" yes, "-1", "1.5", "" and null no. */
	public static boolean isNumeric(String s) {
		if (s == null || s.length() == 0)
			return false;
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isDigit(s.charAt(i)))
				return false;
		}
		return true;
	}

	public static boolean isInt(String s) {
		if (s == null)
			return false;
		try {
			Integer.parseInt(s.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isDouble(String s) {
		if (s == null)
			return false;
		try {
			Double.parseDouble(s.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** Doubles each single quote so the text can stand inside a quoted SQL literal. */
	public static String escapeSql(String s) {
		return s == null ? "" : s.replace("'", "''");
	}

	/** Cuts s to at most len characters, marking a cut with "...". */
	public static String truncate(String s, int len) {
		if (s == null || s.length() <= len)
			return s;
		return s.substring(0, len) + "...";
	}

	/** Rounds half up to the given number of decimals: round(1.25, 1) = 1.3. */
	public static double round(double v, int scale) {
		return new BigDecimal(Double.toString(v)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}

	public static String formatNumber(double v, int decimals) {
		return String.format(Locale.US, "%." + decimals + "f", v);
	}

	/** Meters as text: 850 gives "850m", 1500 gives "1.5km", 12000 gives "12km". */
	public static String formatDistance(int meters) {
		if (meters < 1000)
			return meters + "m";
		double km = round(meters / 1000.0, 1);
		if (km == Math.floor(km))
			return (long) km + "km";
		return km + "km";
	}

	/** The distance between two users, in the same form as {@link #formatDistance(int)}. */
	public static String formatInterval(int meters) {
		return formatDistance(meters);
	}
}
