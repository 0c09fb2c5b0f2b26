/*
 * Loads the user's shop and its customer messages, then shows the shop name and one "name：text"
 * row per message. load sends the request, handleShopResult applies the answer, and show fills
 * nameText and items. Each accepted answer is also written to the store under CACHE_KEY on a
 * background thread, so refresh can show it offline. The adapter reads items, so every change is
 * followed by notifyDataSetChanged.
 */
package selnotia.basic;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import selnotia.tourism.R;

/**
 * The shop bound to the user's account and the messages customers left for it. The last answer
 * is kept in the store, so "本地记录" shows it without the network.
 */
public class UserShopActivity extends SelnotiaBaseActivity {
	static final String CACHE_KEY = "user_shop_cache";
	UserStore store;
	/**
	 * Backs the adapter directly; a change appears only after notifyDataSetChanged.
	 */
	ArrayList<String> items = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	boolean loading = false;
	TextView nameText;
	View loginButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_shop);
		store = new UserStore(this);
		nameText = (TextView) findViewById(R.id.user_shop_name);
		loginButton = findViewById(R.id.user_shop_login);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
		((ListView) findViewById(R.id.user_shop_list)).setAdapter(adapter);
		findViewById(R.id.user_shop_back).setOnClickListener(new UserShopFinishClickListener(this));
		findViewById(R.id.user_shop_reload).setOnClickListener(new UserShopReloadRefreshClickListener(this));
		findViewById(R.id.user_shop_refresh).setOnClickListener(new UserShopRefreshClickListener(this));
		findViewById(R.id.user_shop_load).setOnClickListener(new UserShopReloadClickListener(this));
		loginButton.setOnClickListener(new UserShopLoginClickListener(this));
		// The login button is visible only while logged out, and this is checked again on each
		// server answer.
		loginButton.setVisibility(store.isLogin() ? View.GONE : View.VISIBLE);
		// The first load is posted, so it runs after onCreate returns.
		handler.post(new UserShopLoadTask(this));
	}

	void load() {
		// Ignores calls while a request is out; reload still clears the list even then.
		if (loading) return;
		loading = true;
		appInfo.request(getString(R.string.user_shop_url), new UserShopDataCallback(this));
	}

	/** Drops the shown messages and loads them again. */
	void reload() {
		items.clear();
		adapter.notifyDataSetChanged();
		load();
	}

	/** Shows the kept answer. */
	void refresh() {
		String cached = store.getValue(CACHE_KEY);
		// getValue gives null when no answer has been stored yet.
		if (cached == null) {
			Toast.makeText(this, "没有本地记录", Toast.LENGTH_SHORT).show();
			return;
		}
		// A parse failure, or any exception from show, is printed, and the list is then redrawn
		// from whatever items holds.
		try {
			show(new JSONObject(cached));
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
	}

	void handleShopResult(JSONObject json) {
		loginButton.setVisibility(store.isLogin() ? View.GONE : View.VISIBLE);
		// On failure the server's message takes the place of the shop name, and the list is left
		// as it was.
		if (!json.optBoolean("ret")) {
			nameText.setText(json.optString("msg"));
			return;
		}
		show(json);
		adapter.notifyDataSetChanged();
		// Only accepted answers are written to the store.
		new UserShopRefreshTask(json).start();
	}

	void show(JSONObject json) {
		// The name is set before items are cleared.
		nameText.setText(json.optJSONObject("shop").optString("shop_name"));
		JSONArray list = json.optJSONArray("list");
		items.clear();
		// A missing list leaves items empty. For example, [{"name":"A","text":"hi"}] gives the row
		// "A：hi".
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject m = list.optJSONObject(i);
			items.add(m.optString("name") + "：" + m.optString("text"));
		}
	}

	/** Keeps the answer in the store off the main thread, then refreshes the list. */
	class UserShopRefreshTask extends Thread {
		final UserShopActivity activity = UserShopActivity.this;
		final JSONObject json;
		UserShopRefreshTask(JSONObject json) {
			this.json = json;
		}
		@Override
		public void run() {
			// Runs on this worker thread; the post brings the follow-up back to the main thread's
			// handler.
			store.putValue(CACHE_KEY, json.toString(), "");
			handler.post(new UserShopAdapterRefreshTask(this));
		}
	}
}
