/*
 * Reads the saved gps_lng and gps_lat and asks the nearby URL for one page of channels at a time.
 * The results are appended to list, each showing its distance. A footer MoreView borrowed from
 * PindaoTjActivity shows loading and whether more pages exist, and page counts the pages loaded so
 * far. Missing coordinates stop the request, show a tappable tip and end any pull refresh. The
 * loading flag keeps the screen to one request at a time.
 */
package selnotia.pindao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.markupartist.android.widget.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.net.HttpRequest;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;
import selnotia.util.StringUtil;

import java.util.ArrayList;

/**
 * Channels near the user's saved position (gps_lng/gps_lat), nearest first, a page at a time.
 * Without a saved position the tip asks for one and nothing is requested.
 */
public class PindaoNearbyListActivity extends Activity {
	public static String TAG = "PindaoNearbyListActivity-TAG";
	/**
	 * Rows asked for in each request. It is also the threshold parseResult uses for hasMore.
	 */
	static final int PAGE_SIZE = 20;

	final Handler handler = new Handler();
	final Runnable updateRunnable = new PindaoNearbyUpdateRunnable(this);

	JSONObject resultJson = null;
	boolean loading = false;
	boolean pullRefreshing = false;
	int page = 0;

	PullToRefreshListView listView = null;
	PindaoTjActivity.MoreView moreView = null;
	View loadingView = null;
	TextView tipView = null;
	PindaoJiaAdapter adapter = null;
	PindaoListCache listCache = null;

	final ArrayList<PindaoJia> list = new ArrayList<PindaoJia>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pindao_nearby);

		listView = (PullToRefreshListView) findViewById(R.id.pindao_nearby_list);
		loadingView = findViewById(R.id.pindao_nearby_loading);
		tipView = (TextView) findViewById(R.id.pindao_nearby_tip);

		moreView = new PindaoTjActivity.MoreView(this, null);
		moreView.setOnClickListener(new PindaoNearbyRefreshClickListener(this));
		// The footer is added before setAdapter, which older Android versions require for footers
		// to appear.
		listView.addFooterView(moreView);
		listCache = new PindaoListCache(this, new InfoDbHelper(this), null, false, null, null);
		adapter = new PindaoJiaAdapter(this, list, listCache);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PindaoNearbyPullListener(this));

		findViewById(R.id.pindao_nearby_reload).setOnClickListener(new PindaoNearbyReloadClickListener(this));
		tipView.setOnClickListener(new PindaoNearbyRetryClickListener(this));

		loadList();
	}

	/**
	 * Clears the rows and page count and shows the loading view. It sends no request; loadList
	 * must follow.
	 */
	void resetList() {
		page = 0;
		list.clear();
		loadingView.setVisibility(View.VISIBLE);
	}

	void loadList() {
		// Checked before the position is read, so a tap during a load does nothing.
		if (loading) return;
		InfoDbHelper db = new InfoDbHelper(this);
		String lng = db.getSystemInfoValue("gps_lng");
		String lat = db.getSystemInfoValue("gps_lat");
		// Both coordinates must be valid. One alone is treated as having no position.
		if (!StringUtil.isValid(lng) || !StringUtil.isValid(lat)) {
			loadingView.setVisibility(View.GONE);
			tipView.setText("还没有您的位置，设置位置后点此重试");
			tipView.setVisibility(View.VISIBLE);
			// Any pull refresh is ended so its spinner stops even though no request was sent.
			if (pullRefreshing) listView.onRefreshComplete();
			pullRefreshing = false;
			return;
		}
		loading = true;
		moreView.startLoading();
		// Coordinates are sent as the saved strings, with page + 1, so the first request asks for
		// page 1.
		new HttpRequest(this).request(R.string.pindao_nearby_list_url, new PindaoNearbyDataListener(this),
				"gps_lng", lng, "gps_lat", lat, "page", page + 1, "size", PAGE_SIZE);
	}

	/** Appends a good page with each channel's distance; a failed answer is reported. */
	void parseResult(JSONObject json) {
		try {
			// getBoolean throws when "ret" is missing. The catch shows the same toast.
			if (json == null || !json.getBoolean("ret")) {
				Toast.makeText(this, "加载附近频道失败", Toast.LENGTH_SHORT).show();
				return;
			}
			JSONArray arr = json.getJSONArray("list");
			ArrayList<PindaoJia> fresh = new ArrayList<PindaoJia>();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				PindaoJia jia = new PindaoJia();
				jia.channel = new PindaoChannel(o.getString("id"), "huashuo_pd");
				jia.channel.title = o.getString("kind");
				jia.channel.json = o;
				jia.title = jia.channel.title;
				// optInt gives 0 for a missing distance. For example, 350 shows as 350 followed by
				// the unit suffix, and a missing value shows 0.
				jia.distance = o.optInt("distance") + "米";
				jia.locVisible = true;
				jia.selected = listCache.findPosition(jia.channel.id, "huashuo_pd") >= 0;
				fresh.add(jia);
			}
			// Appended only after the whole array has parsed, and page advances only on success,
			// so a retry asks for the same page.
			list.addAll(fresh);
			page++;
			// Example: 20 entries sets hasMore to true and 7 sets it to false. A last page of
			// exactly 20 still shows more, and the next request returns 0 entries and clears it.
			moreView.hasMore = arr.length() >= PAGE_SIZE;
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "加载附近频道失败", Toast.LENGTH_SHORT).show();
		}
	}

	void refreshList() {
		adapter.notifyDataSetChanged();
	}
}
