/*
 * Loads the life_pd channels from the server into funcList, marks those already in the user's
 * list, and starts a logo load for each row that has an image id. loadFuncs sends the request; the
 * answer lands in resultJson. updateViews then refills funcList in place and gives the list its
 * adapter. Each row's logo arrives through a ListRefresher, which posts a redraw on the handler.
 * The loading flag blocks a second request and hides the empty note while a request is out.
 */
package selnotia.pindao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.image.BitmapCallback;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequest;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;
import selnotia.util.StringUtil;

import java.util.ArrayList;

/**
 * The life-service channels ("life_pd": a title and a shop keyword) that can be added to the
 * user's channel list. Refresh loads them again, reset clears the list.
 */
public class PindaoJiaLifeFuncActivity extends Activity implements android.widget.AdapterView.OnItemClickListener {
	public static String TAG = "PindaoJiaLifeFuncActivity-TAG";

	final Handler handler = new Handler();
	final Runnable updateRunnable = new PindaoJiaLifeFinishRunnable(this);

	JSONObject resultJson = null;
	/**
	 * Set by loadFuncs and cleared in updateViews only after a good answer.
	 */
	boolean loading = false;

	/**
	 * Stays null until the first good answer. After that it is cleared and refilled in place, so
	 * the adapter built once always sees the current rows.
	 */
	ArrayList<PindaoJia> funcList = null;
	PindaoJiaLifeAdapter funcAdapter = null;
	/** The adapter the list shows now. */
	BaseAdapter adapter = null;

	ListView listView = null;
	View loadingView = null;
	TextView emptyView = null;
	PindaoListCache listCache = null;
	ImageLoader imageLoader = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pindao_life_func);

		listView = (ListView) findViewById(R.id.pindao_life_list);
		loadingView = findViewById(R.id.pindao_life_loading);
		emptyView = (TextView) findViewById(R.id.pindao_life_empty);
		findViewById(R.id.pindao_life_refresh).setOnClickListener(new LifeFuncRefreshClickListener(this));
		findViewById(R.id.pindao_life_reset).setOnClickListener(new LifeFuncResetClickListener(this));

		imageLoader = new ImageLoader(this, 60, 60);
		// The same image loader is shared with the list cache.
		listCache = new PindaoListCache(this, new InfoDbHelper(this), imageLoader, false, null, null);
		listView.setOnItemClickListener(this);
		// At this point funcList is still null and loading is true. updateTabs therefore sets a
		// null adapter and keeps the empty note hidden.
		loadFuncs();
		updateTabs();
	}

	/** A row opens its channel: the shops found by its keyword. */
	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
		// buildIntent may return null, and then the tap does nothing.
		Intent intent = listCache.pindaoStore.buildIntent(funcList.get(position).channel);
		if (intent != null) startActivity(intent);
	}

	void loadFuncs() {
		if (loading) return;
		loading = true;
		loadingView.setVisibility(View.VISIBLE);
		new HttpRequest(this).request(R.string.pindao_life_list_url, new PindaoJiaLifeDataListener(this));
	}

	/** Shows the loaded functions, or the empty note when there are none. */
	void updateTabs() {
		// funcAdapter is null until the first good answer, so the list stays blank until then.
		adapter = funcAdapter;
		listView.setAdapter(adapter);
		boolean empty = funcList == null || funcList.isEmpty();
		// The note shows only for a finished load with no rows. A load still out, or a good answer
		// with entries, hides it.
		emptyView.setVisibility(empty && !loading ? View.VISIBLE : View.GONE);
	}

	/** Fills the functions from a good answer and starts their logos; a failed one is reported. */
	void updateViews() {
		JSONObject json = resultJson;
		// A null answer gets the network message. An answer without a true "ret" gets the server's
		// msg, or the default text if msg is missing.
		if (json == null || !json.optBoolean("ret")) {
			Toast.makeText(this, json != null ? json.optString("msg", "加载失败") : "加载失败,请检查网络", Toast.LENGTH_SHORT).show();
			updateTabs();
			return;
		}
		if (funcList == null) funcList = new ArrayList<PindaoJia>();
		funcList.clear();
		JSONArray arr = json.optJSONArray("list");
		// A missing "list" array leaves funcList empty instead of failing.
		for (int i = 0; arr != null && i < arr.length(); i++) {
			JSONObject o = arr.optJSONObject(i);
			PindaoJia jia = new PindaoJia();
			jia.channel = new PindaoChannel(o.optString("id"), "life_pd");
			jia.channel.title = o.optString("title");
			jia.channel.imgId = o.optString("img_id");
			jia.channel.json = o;
			jia.title = jia.channel.title;
			// Life rows are matched in the cache by channel id and the life_pd kind.
			jia.selected = listCache.findPosition(jia.channel.id, "life_pd") >= 0;
			funcList.add(jia);
			// Only ids that StringUtil.isValid accepts start a logo load. The other rows keep no
			// logo.
			if (StringUtil.isValid(jia.channel.imgId)) {
				imageLoader.loadBitmap(jia.channel.imgId, new ListRefresher(jia));
			}
		}
		// Built once over the same funcList object, so later refills need only a redraw.
		if (funcAdapter == null) funcAdapter = new PindaoJiaLifeAdapter(this, funcList, listCache);
		// Cleared before updateTabs so that an empty result can show the empty note.
		loading = false;
		updateTabs();
	}

	/** Puts a loaded logo on its row and redraws the list. */
	class ListRefresher implements BitmapCallback {
		final PindaoJiaLifeFuncActivity activity = PindaoJiaLifeFuncActivity.this;
		final PindaoJia item;

		ListRefresher(PindaoJia item) {
			this.item = item;
		}

		public void onBitmapLoaded(Bitmap bitmap) {
			// A failed load leaves the row without a logo and skips the redraw.
			if (bitmap == null) return;
			item.logo = new BitmapDrawable(activity.getResources(), bitmap);
			// The redraw is posted to the activity's handler, which was created on the main
			// thread, so it runs there whatever thread the loader calls back on.
			activity.handler.post(new PindaoJiaAdapterRefreshRunnable(this));
		}
	}
}
