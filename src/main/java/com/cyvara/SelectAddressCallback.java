/*
 * Fills the address picker from a place search response: first a fixed "don't show location"
 * entry, then one name/address pair per result. On success it posts message 888 so AddressHandler
 * binds the list; otherwise it only hides the loading view.
 */
package com.cyvara;

import android.util.Log;
import android.view.View;

import selnotia.net.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SelectAddressCallback implements JsonCallback {
    final SelectAddressActivity activity;
    final String keyword;

    SelectAddressCallback(SelectAddressActivity instance, String keyword) {
        this.activity = instance;
        this.keyword = keyword;
    }

    @Override
    public void onResult(JSONObject response) {
        // Logging is wrapped so that a failure here cannot stop the list update.
        try {
            Log.e("json:", response + "," + keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.addressList.add(new KeyValue("不显示位置", "未知地址"));
        try {
            // Only status 0 counts as success. A null response or any other status hides the
            // loader, but the fixed entry has already been added.
            if (response != null && response.getInt("status") == 0) {
                JSONArray data = response.getJSONArray("results");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    // A missing name or address is read as empty; a row without a name shows its address.
                    String name = item.optString("name");
                    String address = item.optString("address");
                    KeyValue kv = new KeyValue();
                    kv.key = name;
                    kv.value = address;
                    activity.addressList.add(kv);
                }
                activity.handler.sendMessage(activity.handler.obtainMessage(888));
            } else {
                activity.loadingView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
