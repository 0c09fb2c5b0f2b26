/*
 * Loads the hot channel list from the server and shows it as rows, marking those already in the
 * user's channel list. onCreate shows the loading view and calls fetch, which checks the network
 * and sends the request to HotListDataCallback. bindData turns a good answer into PindaoJia rows.
 * When refreshing is true, fetch also closes the pull spinner if it gives up for lack of a
 * network.
 */
package selnotia.pindao;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.markupartist.android.widget.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.net.HttpRequest;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;

import java.util.ArrayList;

/**
 * The hot channels, most followed first, as the server ranks them. Pull, the refresh button,
 * reload and retry all fetch the list again.
 */
public class PindaoHotListActivity extends Activity {
	public static String TAG = "PindaoHotListActivity-TAG";

	final Handler handler = new Handler();
	final Runnable updater = new HotListUpdater(this);

	JSONObject hotJson = null;
	/**
	 * While true, fetch returns at once, so a second tap or pull sends no second request.
	 */
	boolean loading = false;
	boolean refreshing = false;

	PullToRefreshListView listView = null;
	PindaoJiaAdapter listAdapter = null;
	PindaoListCache listCache = null;
	View loadingView = null;
	View emptyView = null;
	View progress = null;

	final ArrayList<PindaoJia> items = new ArrayList<PindaoJia>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pindao_hot_list);

		listView = (PullToRefreshListView) findViewById(R.id.pindao_hot_list);
		loadingView = findViewById(R.id.pindao_hot_loading);
		emptyView = findViewById(R.id.pindao_hot_empty);
		progress = findViewById(R.id.pindao_hot_progress);

		// Built with no image loader and no callbacks; here the cache serves the adapter and the
		// findPosition check in bindData.
		listCache = new PindaoListCache(this, new InfoDbHelper(this), null, false, null, null);
		listAdapter = new PindaoJiaAdapter(this, items, listCache);
		listView.setAdapter(listAdapter);
		listView.setOnRefreshListener(new HotListRefreshListener(this));

		findViewById(R.id.pindao_hot_refresh).setOnClickListener(new HotListRefreshClickListener(this));
		findViewById(R.id.pindao_hot_retry).setOnClickListener(new HotListRetryListener(this));
		loadingView.setOnClickListener(new HotListReloadListener(this));

		prepare();
		fetch();
	}

	/** Shows the loading view before a new fetch. */
	void prepare() {
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	/** Requests the hot list; without a network the empty view offers a retry instead. */
	void fetch() {
		if (loading) return;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active or no connected network, the empty view with its retry button replaces
		// the loading view and no request is sent.
		if (info == null || !info.isConnected()) {
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			if (refreshing) listView.onRefreshComplete();
			refreshing = false;
			return;
		}

		loading = true;
		progress.setVisibility(View.VISIBLE);
		new HttpRequest(this).request(R.string.pindao_hot_list_url, new HotListDataCallback(this),
				"uid", new InfoDbHelper(this).getSystemInfoValue("ibg_udid"));
	}

	void hideLoading() {
		progress.setVisibility(View.GONE);
	}

	/** A good answer replaces the rows; a failed one keeps them and says so. */
	void bindData(JSONObject json) {
		try {
			// A null answer or ret false keeps the current rows; the toast shows the server's msg
			// when there is one, else a fixed message.
			if (json == null || !json.getBoolean("ret")) {
				Toast.makeText(this, json != null && json.has("msg") ? json.getString("msg") : "加载失败,请稍后重试",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// If list is missing, getJSONArray throws before items is cleared, so the old rows
			// stay. A bad entry later in the loop leaves only the rows parsed before it.
			JSONArray list = json.getJSONArray("list");
			items.clear();
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				PindaoJia jia = new PindaoJia();
				jia.channel = new PindaoChannel(o.getString("id"), "huashuo_pd");
				jia.channel.title = o.getString("kind");
				jia.channel.imgId = o.optString("img_id");
				jia.channel.json = o;
				jia.title = jia.channel.title;
				jia.desc = o.optString("desc");
				jia.jiaCount = o.optInt("user_num");
				// Selected only when findPosition gives 0 or more for this id with kind
				// huashuo_pd.
				jia.selected = listCache.findPosition(jia.channel.id, "huashuo_pd") >= 0;
				items.add(jia);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
