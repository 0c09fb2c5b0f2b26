// Stand-in for the QQ connect SDK's UserInfo (com.tencent.connect): answers get_user_info for a
// token that the Tencent stand-in's login issued (the nickname typed there), else onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String name = token.isSessionValid() ? Tencent.nameFor(token) : null;
        if (name == null) {
            listener.onError(new UiError(100030, "授权已失效", null));
            return;
        }
        JSONObject res = new JSONObject();
        try {
            res.put("ret", 0);
            res.put("msg", "");
            res.put("nickname", name);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(res);
    }
}
