/*
 * Handles the user info reply. With ret true, it saves the token captured at construction, the
 * name and the phone into UserPrefs, then compares avatar ids. An unchanged id refreshes
 * MeFragment's header through headerset(false) if the fragment is attached; a new id is stored and
 * announced with a LoginStatusEvent. Failures are only logged.
 */
package com.eltevio.dgc.fragment;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.util.http.BaseRequestCallback;
import com.eltevio.dgc.util.prefs.UserPrefs;
import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.util.LogUtils;
import org.greenrobot.eventbus.EventBus;

class UserInfoCallback extends BaseRequestCallback<String> {
    final MeFragment owner;
    /**
     * The token used for this request; it is saved to UserPrefs only after the server answers with
     * ret true.
     */
    final String token;

    UserInfoCallback(MeFragment owner, String token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        Gson gson = new Gson();
        LogUtils.debug("-get user info--" + response.result);
        LoginAutoApi loginAutoApi = gson.fromJson(response.result, LoginAutoApi.class);

        if (loginAutoApi.isRet()) {
            UserPrefs.getInstance().setToken(token);
            UserPrefs.getInstance().setUserName(loginAutoApi.getName());
            UserPrefs.getInstance().setPhone(loginAutoApi.getPhone());
            /**
             * 当头像ID有变的时候，去请求头像数据
             */
            if (loginAutoApi.getImg_id().equals(UserPrefs.getInstance().getImgId())) {
                // isAdded prevents calling into a fragment that was detached while the request was
                // in flight.
                if (owner.isAdded()) {
                    owner.headerset(false);
                }
            } else {
                UserPrefs.getInstance().setImgId(loginAutoApi.getImg_id());
                EventBus.getDefault().post(new LoginStatusEvent());
            }
        }
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        LogUtils.debug("get user info failure:" + msg);
    }
}
