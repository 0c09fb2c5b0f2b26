/*
 * Lists the shops the user has messaged and opens the message screen for the tapped one. onCreate
 * binds the list to an ArrayAdapter over items and calls refresh, which sends the shop message
 * request through send. processResponse rebuilds items from the answer's "list" array. shops and
 * items are filled in the same order, so a tap at position n reads shop n's shop_id and shop_name
 * from shops.
 */
package selnotia.basic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import selnotia.tourism.R;

/** The shops the user has written to, each with the last message; a shop opens its message screen. */
public class MsgShopActivity extends SelnotiaBaseActivity {
	ArrayList<String> items = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	JSONArray shops = new JSONArray();
	TextView emptyText;
	View retryButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_shop);
		emptyText = (TextView) findViewById(R.id.msg_shop_empty);
		retryButton = findViewById(R.id.msg_shop_retry);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
		ListView list = (ListView) findViewById(R.id.msg_shop_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new ShopItemClickListener(this));
		findViewById(R.id.msg_shop_back).setOnClickListener(new MsgShopFinishClickListener(this));
		findViewById(R.id.msg_shop_refresh).setOnClickListener(new MsgShopRefreshClickListener(this));
		retryButton.setOnClickListener(new MsgShopRefreshClickListenerTwo(this));
		refresh();
	}

	/**
	 * The retry button is hidden before sending, so it only comes back when the next answer has a
	 * false ret.
	 */
	void refresh() {
		retryButton.setVisibility(View.GONE);
		send(R.string.shop_msg_list_url);
	}

	@Override
	public void processResponse(JSONObject json) {
		super.processResponse(json);
		boolean ok = json.optBoolean("ret");
		// A refused answer shows the retry button and leaves the previous shops and items as they
		// were; the base class has already shown its msg.
		retryButton.setVisibility(ok ? View.GONE : View.VISIBLE);
		if (!ok) return;
		shops = json.optJSONArray("list");
		// A missing "list" becomes an empty array, so the loop runs zero times and the empty text
		// shows.
		if (shops == null) shops = new JSONArray();
		items.clear();
		for (int i = 0; i < shops.length(); i++) {
			JSONObject s = shops.optJSONObject(i);
			// Each row is the shop name, a full-width colon, then the last message, e.g. shop_name
			// A with text hi gives A：hi.
			items.add(s.optString("shop_name") + "：" + s.optString("text"));
		}
		adapter.notifyDataSetChanged();
		emptyText.setText(items.isEmpty() ? "还没有给商铺留言" : "");
	}

	static class ShopItemClickListener implements AdapterView.OnItemClickListener {
		final MsgShopActivity activity;
		ShopItemClickListener(MsgShopActivity a){activity = a;}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes shops directly, which holds because items was built from shops in
			// the same order.
			JSONObject s = activity.shops.optJSONObject(position);
			Intent intent = new Intent(activity, ImShopActivity.class);
			intent.putExtra("shop_id", s.optString("shop_id"));
			intent.putExtra("shop_name", s.optString("shop_name"));
			activity.startActivity(intent);
		}
	}
}
