package com.eltevio.dgc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.UrlUtil;
import com.eltevio.dgc.util.http.ApiClient;
import com.waychel.tools.http.RequestParams;
import com.waychel.tools.http.client.HttpRequest;

import selnotia.tourism.R;

/**
 * A screen with a title, a line of information and a list that it loads from the server.
 */
abstract class ListScreen extends Activity {
    TextView titleView;
    TextView infoView;
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dgc_list);
        titleView = (TextView) findViewById(R.id.dgc_list_title);
        infoView = (TextView) findViewById(R.id.dgc_list_info);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.dgc_list)).setAdapter(adapter);
    }

    /** Lists what address urlRes answers for keyValues; with nameAsTitle, the reply names the title. */
    void load(int urlRes, boolean nameAsTitle, String... keyValues) {
        RequestParams params = new RequestParams();
        params.add(keyValues);
        new ApiClient().send(HttpRequest.HttpMethod.GET, UrlUtil.getUrl(getApplication(), urlRes), params,
                new ListLoadCallback(this, adapter, nameAsTitle ? titleView : null));
    }
}
