package selnotia.util;

/**
 * Short form of {@link Logger} used by the share screens.
 */
public class LogUtil {

	public static void log(String tag, String msg) {
		Logger.log(tag, msg);
	}
}
