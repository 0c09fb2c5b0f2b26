/*
 * Wraps a Tencent SDK instance created for the given context's application context. toggleLogin
 * starts a QQ login with "get_simple_userinfo" when no valid session exists, and otherwise logs
 * out. fetchUserInfo asks userInfo for the profile. BaseUiListener shows a toast on cancel or
 * error, and passes completed responses to handleResult, an empty hook that subclasses can
 * override.
 */
package com.eltevio.dgc.tencent;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 腾讯QQ
 */
public class TencentQQHelper extends Activity{
    public Tencent tencent;
    public UserInfo userInfo;
    public Context context;

    public TencentQQHelper(Context context) {
        this.context = context;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
    }

    /**
     * 未登录时登录，已登录时注销
     */
    public void toggleLogin() {
        if (!tencent.isSessionValid()) {
            // The context must be an Activity, or this cast throws ClassCastException.
            tencent.login((Activity) context, "get_simple_userinfo", new LoginListener(this));
        } else {
            tencent.logout(context);
        }
    }

    /**
     * 获取用户信息
     *
     */
    public void fetchUserInfo() {
        // userInfo is public and not set in this class, so it must be assigned before this call.
        userInfo.getUserInfo(new UserInfoListener(this));
    }

    public class BaseUiListener implements IUiListener {
        @Override
        public void onCancel() {
            Toast.makeText(context, "取消操作", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(Object o) {
            // The cast assumes the SDK delivers a JSONObject for a completed call.
            JSONObject response = (JSONObject) o;
            handleResult(response);
        }

        protected void handleResult(JSONObject response) {
        }

        @Override
        public void onError(UiError error) {
            Toast.makeText(context, error.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
