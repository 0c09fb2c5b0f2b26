package selnotia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Numbers kept in one named preferences file.
 */
public class PrefsStore {

	final SharedPreferences prefs;

	public PrefsStore(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** 0 when nothing is stored under key. */
	public long getLong(String key) {
		return prefs.getLong(key, 0L);
	}

	public boolean putLong(String key, long value) {
		return prefs.edit().putLong(key, value).commit();
	}
}
