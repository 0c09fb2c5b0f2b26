/*
 * Lists forum posts near a position, one page of pageSize at a time. onCreate reads gps_lat and
 * gps_lng, builds a pull-to-refresh list with a footer holding a more button, and posts the first
 * load. A result for request code 1 replaces the position and loads again. loadPosts sends
 * position, page and page_size, guarded by loading. handleResult appends the page from resultJson,
 * records each post's label by kind id, sets hasMore and advances page, and updateList shows the
 * more button and posts the adapter refresh. resetList returns page to 0.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.markupartist.android.widget.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.net.HttpRequest;
import selnotia.tourism.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Posts near a position (gps_lat/gps_lng from the intent, changed with the set-position button),
 * nearest first, a page at a time; pulling down starts over.
 */
public class LbsBbsActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbsBbsActivity-TAG";

	PullToRefreshListView listView;
	View loadingView, refreshingView, loadingMoreView, moreButton;
	TextView errorText;
	final ArrayList<BbsPost> posts = new ArrayList<BbsPost>();
	/**
	 * Label of each kind id seen in the results; a later post of the same kind overwrites the
	 * earlier entry.
	 */
	final HashMap<String, Integer> labelMap = new HashMap<String, Integer>();
	final HashMap<String, Integer> pmMap = new HashMap<String, Integer>();
	int pm = -1;
	ArrayAdapter<BbsPost> adapter;
	JSONObject resultJson = null;
	final Runnable updateRunnable = new LbsBbsLoadRunnable(this);
	boolean loading = false;
	boolean pullRefreshing = false;
	/**
	 * Both stay 0 when the intent carries no position.
	 */
	double gpsLat = 0, gpsLng = 0;
	int page = 0;
	final int pageSize = 20;
	boolean hasMore = false;

	class LbsBbsAdapterNotifier {
		final LbsBbsActivity activity = LbsBbsActivity.this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbs_bbs);
		gpsLat = getIntent().getDoubleExtra("gps_lat", 0);
		gpsLng = getIntent().getDoubleExtra("gps_lng", 0);
		listView = (PullToRefreshListView) findViewById(R.id.lbs_bbs_list);
		loadingView = findViewById(R.id.lbs_bbs_loading);
		refreshingView = findViewById(R.id.lbs_bbs_refreshing);
		errorText = (TextView) findViewById(R.id.lbs_bbs_error);
		View footer = getLayoutInflater().inflate(R.layout.lbs_bbs_footer, null);
		loadingMoreView = footer.findViewById(R.id.lbs_bbs_loading_more);
		moreButton = footer.findViewById(R.id.lbs_bbs_more);
		listView.addFooterView(footer);
		adapter = new ArrayAdapter<BbsPost>(this, android.R.layout.simple_list_item_1, posts) {
			@Override
			public View getView(int position, View convertView, android.view.ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				BbsPost p = getItem(position);
				// The cast truncates the distance: a post "Hi" at 12.9 shows as "Hi (12m)".
				tv.setText(p.subject + " (" + (int) p.distance + "m)");
				return tv;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LbsBbsItemClickListener(this));
		listView.setOnRefreshListener(new LbsBbsPullRefreshListener(this));
		moreButton.setOnClickListener(new LbsBbsLoadingClickListener(this));
		errorText.setOnClickListener(new LbsBbsRetryClickListener(this));
		findViewById(R.id.lbs_bbs_close).setOnClickListener(new LbsBbsCloseClickListener(this));
		findViewById(R.id.lbs_bbs_refresh).setOnClickListener(new LbsBbsReloadClickListener(this));
		findViewById(R.id.lbs_bbs_set_pos).setOnClickListener(new LbsBbsSetPosClickListener(this));
		handler.post(new LbsBbsRefreshRunnable(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful answer to request 1 that has data changes the position; a missing
		// extra keeps the current value.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			gpsLat = data.getDoubleExtra("gps_lat", gpsLat);
			gpsLng = data.getDoubleExtra("gps_lng", gpsLng);
			handler.post(new LbsBbsRefreshRunnable(this));
		}
	}

	void resetList() {
		page = 0;
		posts.clear();
		adapter.notifyDataSetChanged();
	}

	void loadPosts() {
		if (loading) return;
		loading = true;
		(posts.isEmpty() ? loadingView : refreshingView).setVisibility(View.VISIBLE);
		// page is the next page to ask for, counted from 0; only handleResult advances it.
		new HttpRequest(this).request(R.string.lbbs_lbs_posts_url, new LbsBbsJsonCallback(this),
				"gps_lat", gpsLat, "gps_lng", gpsLng, "page", page, "page_size", pageSize);
	}

	void loadMore() {
		// Does nothing once a page came back short, so the more button cannot request past the
		// end.
		if (hasMore) loadPosts();
	}

	/** Adds the answered page to posts, or shows why none came. */
	void handleResult() {
		JSONObject jo = resultJson;
		// Hidden on every answer, so an earlier error does not linger after a success.
		errorText.setVisibility(View.GONE);
		if (jo == null || !jo.optBoolean("ret")) {
			errorText.setText("无法获取附近的帖子." + (jo != null ? jo.optString("msg") : ""));
			errorText.setVisibility(View.VISIBLE);
			return;
		}
		JSONArray list = jo.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			BbsPost p = BbsPost.fromJson(list.optJSONObject(i));
			labelMap.put(p.kindId, p.label);
			posts.add(p);
		}
		// A full page means more may follow: with pageSize 20, a list of 20 sets hasMore, while 19
		// or none clears it.
		hasMore = list != null && list.length() >= pageSize;
		// Advances only on a successful answer, so after a failure the next load asks for the same
		// page.
		page++;
	}

	void updateList() {
		moreButton.setVisibility(hasMore ? View.VISIBLE : View.GONE);
		handler.post(new LbsBbsAdapterRefreshRunnable(new LbsBbsAdapterNotifier()));
	}
}
