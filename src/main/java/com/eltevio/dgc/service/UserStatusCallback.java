/*
 * Parses a status poll's JSON body, stores the ten counters and broadcasts explicitly to
 * AppNotificationBroad through the bound service. An answer without ret true, or a body that is
 * not JSON, changes nothing.
 */
package com.eltevio.dgc.service;

import android.content.Intent;

import com.eltevio.dgc.util.http.BaseRequestCallback;
import com.eltevio.dgc.util.settings.UserSettings;
import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the counters of a user status poll in UserSettings, then has AppNotificationBroad send
 * them out.
 */
class UserStatusCallback extends BaseRequestCallback<String> {
    /**
     * These are the server's field names and also the preference keys that UserSettings' getters
     * read.
     */
    static final String[] COUNTERS = {"nf_cnt", "gf_cnt", "uf_cnt", "nf_new", "gf_new", "umsg_new",
            "freq_cnt", "creq_cnt", "circle_cnt", "pd_new"};

    final AppNotficationBindService service;

    UserStatusCallback(AppNotficationBindService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        try {
            JSONObject result = new JSONObject(response.result);
            if (!result.optBoolean("ret")) {
                return;
            }
            UserSettings settings = UserSettings.getInstance();
            for (String key : COUNTERS) {
                // optInt stores 0 for a missing field, so an absent field resets that counter
                // rather than keeping its old value.
                settings.setCount(key, result.optInt(key));
            }
            Intent intent = new Intent(service, AppNotificationBroad.class);
            intent.setAction("com.dgc.notifi.broad");
            service.sendBroadcast(intent);
        } catch (JSONException e) {
            // The JSONObject constructor throws before the loop, so no counter has been written
            // when this runs.
            LogUtil.log("user status: " + response.result);
        }
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        LogUtil.log("user status failure:" + msg);
    }
}
