package com.eltevio.dgc.util.account;

import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.util.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;

/**
 * The login state of the app: who is logged in, and keeping a new login (from the login or the
 * register screen) in UserPrefs.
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
     * Keeps the identity the server returned for account, then tells the screens that show the
     * login state and the channel lists.
     */
    public void saveLogin(String account, LoginAutoApi login) {
        UserPrefs prefs = UserPrefs.getInstance();
        prefs.setAccount(account);
        prefs.setUserId(login.getUid());
        prefs.setToken(login.getToken());
        prefs.setUserName(login.getName());
        prefs.setPhone(login.getPhone());
        prefs.setImgId(login.getImg_id());
        EventBus.getDefault().post(new LoginStatusEvent());
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_refresh"));
    }
}
