package selnotia.storage;

import android.content.Context;

import selnotia.util.FileNameUtil;

import java.io.File;
import java.net.URLEncoder;

/**
 * Values that outlive the database (a device's temporary user, cached lists), one file per key
 * in the "activity_cache" folder on the storage card.
 */
public class ActivityHelper {

	public static String DIR = "activity_cache";

	final Context context;

	public ActivityHelper(Context context) {
		this.context = context;
	}

	File fileFor(String key) throws Exception {
		return new File(FileNameUtil.getDirPath(context, DIR), URLEncoder.encode(key, "UTF-8"));
	}

	/** The stored value, or null when none is stored. */
	public String get(String key) {
		try {
			return FileNameUtil.readFile(fileFor(key));
		} catch (Exception e) {
			return null;
		}
	}

	public String getValue(String key) {
		return get(key);
	}

	/** Forgets what is stored under key. */
	public void remove(String key) {
		try {
			fileFor(key).delete();
		} catch (Exception e) {
		}
	}

	/** Stores value under key (json is kept only by the database store); false on failure. */
	public boolean put(String key, String value, String json) {
		try {
			return FileNameUtil.writeFile(fileFor(key), value);
		} catch (Exception e) {
			return false;
		}
	}
}
