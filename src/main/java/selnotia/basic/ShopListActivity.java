/*
 * Searches shops by the keywords extra and lists each one as its name and address on two lines.
 * onCreate sends the search through send. processResponse replaces shops with the answer's list
 * and rebuilds items from it. A tap copies that shop's fields from shops into extras for
 * ShopServiceActivity, so the card can show them without another request.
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

/** The shops matching the "keywords" extra, under the "title" extra; a shop opens its card. */
public class ShopListActivity extends SelnotiaBaseActivity {
	ArrayList<String> items = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	JSONArray shops = new JSONArray();
	TextView emptyText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_list);
		String title = getIntent().getStringExtra("title");
		// The layout's own title stays when no title extra is passed.
		if (title != null) ((TextView) findViewById(R.id.shop_list_title)).setText(title);
		emptyText = (TextView) findViewById(R.id.shop_list_empty);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
		ListView list = (ListView) findViewById(R.id.shop_list_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new ShopClickListener(this));
		findViewById(R.id.shop_list_back).setOnClickListener(new SelnotiaBackClickListener(this));
		String keywords = getIntent().getStringExtra("keywords");
		// A missing keywords extra is sent as "", so the request always carries the key.
		send(R.string.shop_list_url, "keywords", keywords == null ? "" : keywords);
	}

	@Override
	public void processResponse(JSONObject json) {
		super.processResponse(json);
		// After a refused answer the previous results stay on screen.
		if (!json.optBoolean("ret")) return;
		shops = json.optJSONArray("list");
		items.clear();
		for (int i = 0; i < shops.length(); i++) {
			JSONObject s = shops.optJSONObject(i);
			// Name and address are joined by a newline, so each row of simple_list_item_1 shows
			// two lines.
			items.add(s.optString("shop_name") + "\n" + s.optString("address"));
		}
		adapter.notifyDataSetChanged();
		emptyText.setText(items.isEmpty() ? "没有找到商铺" : "");
	}

	static class ShopClickListener implements AdapterView.OnItemClickListener {
		final ShopListActivity activity;
		ShopClickListener(ShopListActivity a){activity = a;}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes shops directly, since items mirrors shops in order. The extra keys
			// are the ones ShopServiceActivity reads, e.g. address is passed as shop_address.
			JSONObject s = activity.shops.optJSONObject(position);
			Intent intent = new Intent(activity, ShopServiceActivity.class);
			intent.putExtra("shop_id", s.optString("shop_id"));
			intent.putExtra("shop_name", s.optString("shop_name"));
			intent.putExtra("img_id", s.optString("img_id"));
			intent.putExtra("shop_address", s.optString("address"));
			intent.putExtra("shop_notice", s.optString("notice"));
			intent.putExtra("shop_phone", s.optString("phone"));
			activity.startActivity(intent);
		}
	}
}
