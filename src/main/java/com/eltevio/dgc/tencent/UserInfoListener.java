/*
 * Shows the QQ user's nickname in a short toast when the user-info request answers; a missing
 * nickname gives an empty toast.
 */
package com.eltevio.dgc.tencent;

import android.widget.Toast;

import org.json.JSONObject;

/**
 * QQ用户信息回调：显示昵称
 */
class UserInfoListener extends TencentQQHelper.BaseUiListener {
    final TencentQQHelper helper;

    UserInfoListener(TencentQQHelper helper) {
        helper.super();
        this.helper = helper;
    }

    @Override
    protected void handleResult(JSONObject response) {
        Toast.makeText(helper.context, response.optString("nickname"), Toast.LENGTH_SHORT).show();
    }
}
