package com.eltevio.dgc.tencent;

import com.tencent.connect.UserInfo;

import org.json.JSONObject;

/**
 * QQ登录回调：保存openid和token后获取用户信息
 */
class LoginListener extends TencentQQHelper.BaseUiListener {
    final TencentQQHelper helper;

    LoginListener(TencentQQHelper helper) {
        helper.super();
        this.helper = helper;
    }

    @Override
    protected void handleResult(JSONObject response) {
        // The session is set on the instance before UserInfo is built from its token.
        helper.tencent.setOpenId(response.optString("openid"));
        helper.tencent.setAccessToken(response.optString("access_token"), response.optString("expires_in"));
        helper.userInfo = new UserInfo(helper.context, helper.tencent.getQQToken());
        helper.fetchUserInfo();
    }
}
