package com.eltevio.dgc.util.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltevio.dgc.util.prefs.UserPrefs;

/**
 * The user's notification counters, as the server last reported them (see UserStatusCallback),
 * kept in shared preferences; the uid is the logged-in user's id from UserPrefs.
 */
public class UserSettings {
    private static UserSettings instance;
    private final SharedPreferences prefs;

    private UserSettings(Context context) {
        prefs = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        instance = new UserSettings(context.getApplicationContext());
    }

    public static UserSettings getInstance() {
        return instance;
    }

    public String getUid() {
        return UserPrefs.getInstance().getUserId();
    }

    /** Stores the counter named key (the server's field name, e.g. "nf_cnt"). */
    public void setCount(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** Forgets every counter: they were the user's who was logged in until now. */
    public void clearCounts() {
        prefs.edit().clear().apply();
    }

    private int get(String key) {
        return prefs.getInt(key, 0);
    }

    public int getNfCnt() {
        return get("nf_cnt");
    }

    public int getGfCnt() {
        return get("gf_cnt");
    }

    public int getUfCnt() {
        return get("uf_cnt");
    }

    public int getNfNew() {
        return get("nf_new");
    }

    public int getGfNew() {
        return get("gf_new");
    }

    public int getUmsgNew() {
        return get("umsg_new");
    }

    public int getFreqCnt() {
        return get("freq_cnt");
    }

    public int getCreqCnt() {
        return get("creq_cnt");
    }

    public int getCircleCnt() {
        return get("circle_cnt");
    }

    public int getPdNew() {
        return get("pd_new");
    }
}
