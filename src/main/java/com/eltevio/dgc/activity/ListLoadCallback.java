/*
 * Handles the reply to one list request: parses the JSON body, checks "ret", sets the optional
 * title and appends each item's subject to the adapter; a failed request shows its message.
 */
package com.eltevio.dgc.activity;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.dgc.util.http.BaseRequestCallback;
import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.ResponseInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills a list with the subjects of the items the server lists ({"ret":true,"list":[{"subject":..}]});
 * a title view, if given, gets the reply's "name". A refusal or failure is shown as a toast.
 */
public class ListLoadCallback extends BaseRequestCallback<String> {
    final Context context;
    final ArrayAdapter<String> adapter;
    final TextView titleView;

    public ListLoadCallback(Context context, ArrayAdapter<String> adapter, TextView titleView) {
        this.context = context;
        this.adapter = adapter;
        this.titleView = titleView;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        try {
            JSONObject result = new JSONObject(response.result);
            // A missing or false "ret" counts as a refusal; the server's "msg", or an empty
            // string, follows the label.
            if (!result.optBoolean("ret")) {
                Toast.makeText(context, "加载失败：" + result.optString("msg"), Toast.LENGTH_SHORT).show();
                return;
            }
            if (titleView != null) {
                titleView.setText(result.optString("name"));
            }
            // Throws when "list" is absent or not an array, which ends in the catch below; rows
            // added before a bad item stay in the adapter.
            JSONArray list = result.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                // Appended, not replaced: a second reply into the same adapter adds to the rows
                // already shown, and an item with no subject adds an empty row.
                adapter.add(list.getJSONObject(i).optString("subject"));
            }
        } catch (JSONException e) {
            Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        Toast.makeText(context, "加载失败：" + msg, Toast.LENGTH_SHORT).show();
    }
}
