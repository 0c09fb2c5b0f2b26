package selnotia.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times (in milliseconds) as shown in lists.
 */
public class TimeUtil {

	/**
	 * Relative to now: under a minute "刚刚", under an hour "N分钟前", under a day "N小时前",
	 * the same year "MM-dd HH:mm", else "yyyy-MM-dd".
	 */
	public static String formatTime(long millis) {
		long diff = System.currentTimeMillis() - millis;
		if (diff < 0)
			return format(millis);
		if (diff < 60000L)
			return "刚刚";
		if (diff < 3600000L)
			return (diff / 60000L) + "分钟前";
		if (diff < 86400000L)
			return (diff / 3600000L) + "小时前";
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(millis);
		if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR))
			return format(millis);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
	}

	/** "MM-dd HH:mm". */
	public static String format(long millis) {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(millis));
	}

	/** "yyyy-MM-dd HH:mm:ss". */
	public static String formatFullTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
	}
}
