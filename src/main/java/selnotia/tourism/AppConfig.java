package selnotia.tourism;

/**
 * The app's build switches.
 */
public class AppConfig {
	/** Extra log lines from the rich-text link spans. */
	public static boolean debug = false;
}
