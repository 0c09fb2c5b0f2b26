/*
 * Pages through huashuo channels from the server into items, which the adapter shows with each
 * channel marked if it is already in the user's list. queryUrl, keyword and page together define
 * the next request: loadPage asks for page + 1, and updateData appends the rows and advances page
 * only after a good answer. tabMode 1 means the full list URL with no keyword. The loading flag
 * keeps the screen to one request at a time. resetPage clears items and page before a fresh load,
 * as after login.
 */
package selnotia.pindao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.markupartist.android.widget.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.basic.UserStore;
import selnotia.net.HttpRequest;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;

import java.util.ArrayList;

/**
 * The huashuo channels to join: tab 1 lists them all a page at a time, tab 2 ("search") those whose
 * name or id matches the keyword.
 */
public class PindaoJiaHuashuoActivity extends Activity {
	public static String TAG = "PindaoJiaHuashuoActivity-TAG";
	/**
	 * Rows asked for in each request.
	 */
	static final int PAGE_SIZE = 20;

	final Handler handler = new Handler();
	final Runnable updateUiRunnable = new UpdateUiRunnable(this);

	JSONObject pendingJson = null;
	boolean loading = false;
	boolean isRefreshing = false;
	/**
	 * 1 is the full list. Any other value leaves the search URL and keyword as updateTabs finds
	 * them.
	 */
	int tabMode = 1;
	/**
	 * Pages loaded so far. The next request asks for page + 1, so the first request is page 1.
	 */
	int page = 0;
	String keyword = null;
	String queryUrl = null;

	PullToRefreshListView pullListView = null;
	PindaoJiaAdapter listAdapter = null;
	PindaoListCache listCache = null;
	EditText searchInput = null;
	View loadingView = null;
	View emptyView = null;
	View errorView = null;
	View loginView = null;
	TextView allTab = null;

	final ArrayList<PindaoJia> items = new ArrayList<PindaoJia>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pindao_jia_huashuo);

		pullListView = (PullToRefreshListView) findViewById(R.id.pindao_huashuo_list);
		searchInput = (EditText) findViewById(R.id.pindao_huashuo_keyword);
		loadingView = findViewById(R.id.pindao_huashuo_loading);
		emptyView = findViewById(R.id.pindao_huashuo_empty);
		errorView = findViewById(R.id.pindao_huashuo_error);
		loginView = findViewById(R.id.pindao_huashuo_login);
		allTab = (TextView) findViewById(R.id.pindao_huashuo_tab_all);

		listCache = new PindaoListCache(this, new InfoDbHelper(this), null, false, null, null);
		listAdapter = new PindaoJiaAdapter(this, items, listCache);
		pullListView.setAdapter(listAdapter);
		pullListView.setOnRefreshListener(new HuashuoRefreshListener(this));

		findViewById(R.id.pindao_huashuo_back).setOnClickListener(new BackClickListener2(this));
		findViewById(R.id.pindao_huashuo_search).setOnClickListener(new SearchClickListener(this));
		findViewById(R.id.pindao_huashuo_reload).setOnClickListener(new ReloadClickListener(this));
		findViewById(R.id.pindao_huashuo_retry).setOnClickListener(new RetryClickListener(this));
		allTab.setOnClickListener(new TabClickListener(this));
		loginView.setOnClickListener(new HuashuoLoginClickListener(this));

		// queryUrl is set before updateTabs and loadPage. With tabMode starting at 1, updateTabs
		// sets the same URL again and clears the keyword.
		updateLogin();
		queryUrl = getString(R.string.bbs_kinds_list_url);
		updateTabs();
		loadPage();
	}

	void updateLogin() {
		boolean in = new UserStore(this).isLogin();
		loginView.setVisibility(in ? View.GONE : View.VISIBLE);
	}

	/** Tab 1 shows every channel again; the search tab keeps its keyword. */
	void updateTabs() {
		if (tabMode == 1) {
			queryUrl = getString(R.string.bbs_kinds_list_url);
			keyword = null;
		}
		allTab.setSelected(tabMode == 1);
	}

	/**
	 * Sends no request itself; callers load after it. The loading view stays visible until
	 * hideLoading.
	 */
	void resetPage() {
		page = 0;
		items.clear();
		loadingView.setVisibility(View.VISIBLE);
	}

	void loadPage() {
		// A request is already out, so this call is dropped.
		if (loading) return;
		loading = true;
		// On tab 1 the keyword is null and is passed to the request as it is.
		new HttpRequest(this).request(queryUrl, new HuashuoLoadCallback(this), "page", page + 1, "size", PAGE_SIZE,
				"keyword", keyword, "uid", new InfoDbHelper(this).getSystemInfoValue("ibg_udid"));
	}

	void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	/** Appends a good page; a failed answer is reported and the list kept. */
	void updateData(JSONObject json) {
		try {
			// getBoolean throws when "ret" is missing. The catch below then shows the generic
			// failure toast instead of a message from the server.
			if (json == null || !json.getBoolean("ret")) {
				Toast.makeText(this, json != null && json.has("msg") ? json.getString("msg") : "加载频道失败",
						Toast.LENGTH_SHORT).show();
				return;
			}
			JSONArray arr = json.getJSONArray("list");
			// Rows are collected separately and appended only after the whole array has parsed. An
			// entry missing id or kind makes getString throw, which leaves items and page
			// unchanged.
			ArrayList<PindaoJia> fresh = new ArrayList<PindaoJia>();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				PindaoJia jia = new PindaoJia();
				jia.channel = new PindaoChannel(o.getString("id"), "huashuo_pd");
				jia.channel.title = o.getString("kind");
				jia.channel.imgId = o.optString("img_id");
				jia.channel.json = o;
				jia.title = jia.channel.title;
				jia.desc = o.optString("desc");
				jia.jiaCount = o.optInt("user_num");
				jia.selected = listCache.findPosition(jia.channel.id, "huashuo_pd") >= 0;
				fresh.add(jia);
			}
			items.addAll(fresh);
			// page advances only here, so after a failed answer the next loadPage asks for the
			// same page again.
			page++;
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "加载频道失败", Toast.LENGTH_SHORT).show();
		}
	}

	/** Back from login (request 1): the list is asked for again as the signed-in user. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK marks a completed login. The page is reset, then page 1 is
		// requested with HuashuoReloadCallback. loading is set directly rather than through
		// loadPage, so this request is sent even if another one is out.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			updateLogin();
			resetPage();
			loading = true;
			new HttpRequest(this).request(queryUrl, new HuashuoReloadCallback(this), "page", 1, "size", PAGE_SIZE,
					"keyword", keyword, "uid", new InfoDbHelper(this).getSystemInfoValue("ibg_udid"));
		}
	}
}
