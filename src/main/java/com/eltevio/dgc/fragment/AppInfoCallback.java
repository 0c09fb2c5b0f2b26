/*
 * Parses the app cb info response as a ResultApi and stores the outcome in UserPrefs as the string
 * "true" or "false". A reply whose msg is "session_error" leaves the stored value as it was, and
 * HTTP failures are only logged.
 */
package com.eltevio.dgc.fragment;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.BaseRequestCallback;
import com.eltevio.dgc.util.prefs.UserPrefs;
import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.util.LogUtils;

/**
 * 获取app cb信息回调
 */
class AppInfoCallback extends BaseRequestCallback<String> {
    final MeFragment owner;

    AppInfoCallback(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // The base callback's success handling runs before the body is parsed.
        super.onSuccess(response);
        Gson translator = new Gson();
        LogUtils.debug("-get app cb info--" + response.result);
        ResultApi result = translator.fromJson(response.result, ResultApi.class);

        if (result.isRet()) {
            UserPrefs.getInstance().setAppCbInfo("true");
        } else {
            // Example: a failed reply with msg "session_error" skips the write, so an earlier
            // "true" stays stored; a null msg or any other msg stores "false".
            if (result.getMsg() == null || !result.getMsg().equals("session_error")) {//防止sesssion过期导致的失败
                UserPrefs.getInstance().setAppCbInfo("false");
            }
        }
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        LogUtils.debug("get app cb info failure:" + msg);
    }
}
