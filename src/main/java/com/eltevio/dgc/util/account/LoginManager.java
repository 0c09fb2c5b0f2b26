package com.eltevio.dgc.util.account;

import android.content.Context;

import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.util.prefs.UserPrefs;
import com.eltevio.dgc.util.settings.UserSettings;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.basic.UserHomeActivity;
import selnotia.basic.UserStore;
import selnotia.storage.ActivityHelper;
import selnotia.tourism.R;

/**
 * The login state of the app: who is logged in, and keeping a new login (from the shell's or the
 * modules' login and register screens) in UserPrefs and in the modules' UserStore, or ending it in
 * both. When nobody is logged in, the store's current user is the device's own.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /** The logged-in user's id, null when nobody is logged in. */
    public String getUid() {
        return UserPrefs.getInstance().getUserId();
    }

    /**
     * Keeps the identity the server returned for account, for the shell and the modules, then
     * tells the screens that show the login state and the channel lists.
     */
    public void saveLogin(Context context, String account, LoginAutoApi login) {
        saveLogin(context, account, login.getUid(), login.getToken(), login.getName(), login.getPhone(),
                login.getImg_id());
    }

    /** The same for the answer of the modules' login or register screen, whose token is "md5". */
    public void saveLogin(Context context, String account, JSONObject json) {
        saveLogin(context, account, json.optString("uid"), json.optString("md5"), json.optString("name"),
                json.optString("phone", null), json.optString("img_id"));
    }

    private void saveLogin(Context context, String account, String uid, String token, String name, String phone,
            String imgId) {
        UserPrefs prefs = UserPrefs.getInstance();
        prefs.setAccount(account);
        prefs.setUserId(uid);
        prefs.setToken(token);
        prefs.setUserName(name);
        prefs.setPhone(phone);
        prefs.setImgId(imgId);
        new UserStore(context).saveLogin(uid, token, name, imgId);
        UserSettings.getInstance().clearCounts();
        EventBus.getDefault().post(new LoginStatusEvent());
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_refresh"));
    }

    /**
     * Ends the login in UserPrefs (the token falls back to getDefaultToken(), null) and in the
     * modules' store, forgets its counts and brings back the device user, then tells the same
     * screens; false when the store had no login.
     */
    public boolean logout(Context context) {
        UserPrefs prefs = UserPrefs.getInstance();
        prefs.setUserName(null);
        prefs.setPhone(null);
        prefs.setImgId(null);
        prefs.setUserId(null);
        prefs.setAccount(null);
        prefs.setToken(prefs.getDefaultToken());
        boolean ret = UserHomeActivity.logout(new UserStore(context));
        UserSettings.getInstance().clearCounts();
        restoreDeviceUser(context);
        EventBus.getDefault().post(new LoginStatusEvent());
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_refresh"));
        return ret;
    }

    /**
     * When the store names no current user, makes the device's own user current: the kept one (in
     * the store, else on the card), else a new one from the server, asked for off the main thread.
     */
    public void restoreDeviceUser(final Context context) {
        UserStore store = new UserStore(context);
        if (store.getValue("ibg_udid") != null) return;
        String udid = store.getValue(context.getString(R.string.device_tmp_user_udid));
        String md5 = store.getValue(context.getString(R.string.device_tmp_user_md5));
        if (udid == null || md5 == null) {
            // As the user home's logout does: the kept pair is read again from the card.
            ActivityHelper card = new ActivityHelper(context);
            udid = card.getValue(context.getString(R.string.device_tmp_user_udid));
            md5 = card.getValue(context.getString(R.string.device_tmp_user_md5));
        }
        if (udid != null && md5 != null) {
            store.putValue("ibg_udid", udid, "");
            store.putValue("safe_md5", md5, "");
            return;
        }
        new Thread() {
            public void run() {
                new SelnotiaBaseActivity.AppInfo(context).registerDevice(null);
            }
        }.start();
    }
}
