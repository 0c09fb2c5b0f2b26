package com.eltevio.dgc.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The logged-in user's identity, kept in the app's shared preferences: set at login, read by the
 * screens, cleared at logout. init(Context) is called once by the application.
 */
public class UserPrefs {
    static final String FILE = "user_prefs";
    /** The token of a visitor who has not logged in: none, which is what the "me" page's gates test for. */
    static final String DEFAULT_TOKEN = null;

    private static UserPrefs instance;
    private final Context context;
    private final SharedPreferences prefs;

    private UserPrefs(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        instance = new UserPrefs(context.getApplicationContext());
    }

    public static UserPrefs getInstance() {
        return instance;
    }

    private String get(String key) {
        return prefs.getString(key, null);
    }

    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getUserName() {
        return get("user_name");
    }

    public void setUserName(String userName) {
        put("user_name", userName);
    }

    public String getPhone() {
        return get("phone");
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }

    public String getUserId() {
        return get("user_id");
    }

    public void setUserId(String userId) {
        put("user_id", userId);
    }

    public String getAccount() {
        return get("account");
    }

    public void setAccount(String account) {
        put("account", account);
    }

    public String getToken() {
        return get("token");
    }

    public void setToken(String token) {
        put("token", token);
    }

    public String getDefaultToken() {
        return DEFAULT_TOKEN;
    }

    public String getImgId() {
        return get("img_id");
    }

    public void setImgId(String imgId) {
        put("img_id", imgId);
    }

    public String getAppCbInfo() {
        return get("app_cb_info");
    }

    public void setAppCbInfo(String appCbInfo) {
        put("app_cb_info", appCbInfo);
    }

    /** The installed app's version code. */
    public int getVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
