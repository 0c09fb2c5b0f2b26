/*
 * Shows the current user's orders as one text row each. onCreate sends the order request through
 * send at once, and processResponse turns the answer's "list" array into rows of title and price.
 */
package selnotia.basic;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import selnotia.tourism.R;

/** The current user's orders. */
public class MyOrderActivity extends SelnotiaBaseActivity {
	ArrayList<String> items = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	TextView emptyText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order);
		emptyText = (TextView) findViewById(R.id.my_order_empty);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
		((ListView) findViewById(R.id.my_order_list)).setAdapter(adapter);
		findViewById(R.id.my_order_back).setOnClickListener(new SelnotiaBackClickListener(this));
		send(R.string.my_order_url);
	}

	@Override
	public void processResponse(JSONObject json) {
		super.processResponse(json);
		JSONArray list = json.optJSONArray("list");
		items.clear();
		// ret is not checked here, so any answer rebuilds the rows. A missing "list" ends the loop
		// at once, leaving the list empty and the empty text shown.
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			// A row reads "Tea  ￥12" for title Tea and price 12; the price is used as the server's
			// text, not formatted.
			items.add(o.optString("title") + "  ￥" + o.optString("price"));
		}
		adapter.notifyDataSetChanged();
		emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
