/*
 * Parses the tabs response as NaviApi and, when ret is true, hands its list to
 * HotTabsFragment.setTabs. A false ret or an HTTP failure leaves the fragment's tabs untouched.
 */
package com.eltevio.dgc.fragment;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.NaviApi;
import com.eltevio.dgc.util.http.BaseRequestCallback;
import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.util.LogUtils;

class TabsRequestCallback extends BaseRequestCallback<String> {
    final HotTabsFragment owner;

    TabsRequestCallback(HotTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // The base success handling runs first, and only then is the body parsed with Gson.
        super.onSuccess(response);
        Gson gson = new Gson();
        LogUtils.debug("-request tabs--" + response.result);
        NaviApi naviApi = gson.fromJson(response.result, NaviApi.class);

        if (naviApi.isRet()) {

            owner.setTabs(naviApi.getList());
        }
    }

    @Override
    public void onFailure(HttpException exception, String msg) {

    }
}
