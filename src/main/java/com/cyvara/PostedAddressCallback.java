/*
 * Turns a place search response into address entries for the posting screen. It adds a fixed
 * "don't show location" entry, then one KeyValue per result with the name as key and the address
 * as value, and finally shares the list through SessionState.
 */
package com.cyvara;

import android.util.Log;

import selnotia.net.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PostedAddressCallback implements JsonCallback {
    final PostedActivity activity;
    final String keyword;

    PostedAddressCallback(PostedActivity instance, String keyword) {
        this.activity = instance;
        this.keyword = keyword;
    }

    @Override
    public void onResult(JSONObject response) {
        Log.e("json:", response + "," + keyword);
        // The fixed entry is added on every call, even for a null response, and the list is never
        // cleared here.
        activity.addressList.add(new KeyValue("不显示位置", "未知地址"));
        if (response != null) {
            try {
                JSONArray data = response.getJSONArray("results");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    // A missing name or address is read as empty.
                    String name = item.optString("name");
                    String address = item.optString("address");
                    KeyValue kv = new KeyValue();
                    kv.key = name;
                    kv.value = address;
                    activity.addressList.add(kv);
                }
                SessionState.photoList = activity.addressList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
