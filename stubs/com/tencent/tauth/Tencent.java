// Stand-in for the QQ connect SDK's Tencent (com.tencent.tauth). No QQ app or server is reached:
// login() asks for a QQ name in a dialog and answers through the IUiListener with an openid made
// from the app id and that name and a fresh random access token (cancel -> onCancel, no name ->
// onError). Tokens it issued are kept in this process only, so com.tencent.connect.UserInfo can
// tell them from others; they are good for nothing outside it.
package com.tencent.tauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.UUID;

public class Tencent {
    static final long EXPIRES_IN = 7776000;
    private static final SecureRandom random = new SecureRandom();
    /** access token -> openid, and openid -> QQ name, for the tokens login() issued. */
    private static final HashMap<String, String> issued = new HashMap<String, String>();
    private static final HashMap<String, String> names = new HashMap<String, String>();

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final EditText nameInput = new EditText(activity);
        nameInput.setHint("QQ");
        new AlertDialog.Builder(activity)
                .setTitle("QQ登录")
                .setView(nameInput)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answer(nameInput.getText().toString().trim(), listener);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel();
                    }
                })
                .show();
        return 0;
    }

    private void answer(String name, IUiListener listener) {
        if (name.length() == 0) {
            listener.onError(new UiError(-1, "没有填写QQ帐号", null));
            return;
        }
        String openId = UUID.nameUUIDFromBytes((token.getAppId() + ":" + name).getBytes())
                .toString().replace("-", "").toUpperCase();
        String accessToken = new java.math.BigInteger(128, random).toString(16);
        synchronized (Tencent.class) {
            issued.put(accessToken, openId);
            names.put(openId, name);
        }
        JSONObject res = new JSONObject();
        try {
            res.put("ret", 0);
            res.put("openid", openId);
            res.put("access_token", accessToken);
            res.put("expires_in", String.valueOf(EXPIRES_IN));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(res);
    }

    /** The QQ name behind a token that login() issued to this openid, or null. */
    public static synchronized String nameFor(QQToken qqToken) {
        String openId = issued.get(qqToken.getAccessToken());
        return openId != null && openId.equals(qqToken.getOpenId()) ? names.get(openId) : null;
    }

    public void logout(Context context) {
        synchronized (Tencent.class) {
            issued.remove(token.getAccessToken());
        }
        token.setOpenId(null);
        token.setAccessToken(null, "0");
    }
}
