package com.eltevio.dgc.util.account;

import android.content.Context;

import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.util.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;

import selnotia.basic.UserHomeActivity;
import selnotia.basic.UserStore;

/**
 * The login state of the app: who is logged in, and keeping a new login (from the login or the
 * register screen) in UserPrefs and in the modules' UserStore, or ending it in both.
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
        UserPrefs prefs = UserPrefs.getInstance();
        prefs.setAccount(account);
        prefs.setUserId(login.getUid());
        prefs.setToken(login.getToken());
        prefs.setUserName(login.getName());
        prefs.setPhone(login.getPhone());
        prefs.setImgId(login.getImg_id());
        new UserStore(context).saveLogin(login.getUid(), login.getToken(), login.getName(), login.getImg_id());
        EventBus.getDefault().post(new LoginStatusEvent());
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_refresh"));
    }

    /**
     * Ends the login in UserPrefs (the token falls back to getDefaultToken(), null) and in the
     * modules' store, then tells the same screens; false when the store had no login.
     */
    public boolean logout(Context context) {
        UserPrefs prefs = UserPrefs.getInstance();
        prefs.setUserName(null);
        prefs.setPhone(null);
        prefs.setUserId(null);
        prefs.setAccount(null);
        prefs.setToken(prefs.getDefaultToken());
        boolean ret = UserHomeActivity.logout(new UserStore(context));
        EventBus.getDefault().post(new LoginStatusEvent());
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_refresh"));
        return ret;
    }
}
