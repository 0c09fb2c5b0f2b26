package selnotia.basic;

import android.content.Context;

import selnotia.storage.InfoDbHelper;

/**
 * The selnotia user's values in the app's key-value store: "ibg_udid" and "safe_md5" name the
 * current user (a logged-in one or the device's own), "login_phone" is set only while logged in,
 * and then equals "ibg_udid" (the modules' login rule).
 */
public class UserStore extends InfoDbHelper {
	public UserStore(Context c) {
		super(c);
	}

	public String getValue(String key) {
		return getSystemInfoValue(key);
	}

	/** A null or empty value removes the key. */
	public boolean putValue(String key, String val, String json) {
		if (val == null || val.length() == 0) {
			deleteSystemInfo(key);
			return true;
		}
		return saveSystemInfo(key, val, json);
	}

	/** Logged in only while a stored "login_phone" equals "ibg_udid" (the modules' login rule). */
	public boolean isLogin() {
		String phone = getValue("login_phone");
		return phone != null && phone.equals(getValue("ibg_udid"));
	}

	/** Keeps uid (md5 its token), name and avatar id as the logged-in user. */
	public void saveLogin(String uid, String md5, String name, String imgId) {
		putValue("ibg_udid", uid, "");
		putValue("safe_md5", md5, "");
		putValue("login_phone", uid, "");
		putValue("user-name", name, "");
		putValue("user-img-id", imgId, "");
	}
}
