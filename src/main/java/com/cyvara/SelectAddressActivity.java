/*
 * Shows the places near the coordinates passed in the intent, fetched from the place search
 * address with an empty query and handled by SelectAddressCallback. Taps on the list and on the
 * close button go to their own listener classes, and the address passed in is kept in
 * SessionState.valueCache under "selectAddress".
 */
package com.cyvara;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import selnotia.net.HttpRequest;
import selnotia.tourism.R;

/**
 * Lists the places near the given coordinates ("gps_lat", "gps_lng"); the current "address" is
 * marked. A tapped place becomes the posting screen's address.
 */
public class SelectAddressActivity extends Activity {

	public List<KeyValue> addressList = new ArrayList<KeyValue>();
	public AddressListAdapter adapter;
	public AddressHandler handler;
	public ListView listView;
	public View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_select_address);
		listView = (ListView) findViewById(R.id.select_address_list);
		loadingView = findViewById(R.id.select_address_loading);
		handler = new AddressHandler(this);
		listView.setOnItemClickListener(new AddressItemClickListener(this));
		findViewById(R.id.select_address_close).setOnClickListener(new CloseAddressListener(this));

		String address = getIntent().getStringExtra("address");
		// Stored before the request starts, so it is already in place whenever the reply is
		// handled.
		SessionState.valueCache.put("selectAddress", address);
		// Either coordinate falls back to 0 when the intent does not carry it.
		new HttpRequest(this).request(R.string.place_search_url, new SelectAddressCallback(this, ""),
				"query", "", "lat", getIntent().getDoubleExtra("gps_lat", 0),
				"lng", getIntent().getDoubleExtra("gps_lng", 0));
	}
}
