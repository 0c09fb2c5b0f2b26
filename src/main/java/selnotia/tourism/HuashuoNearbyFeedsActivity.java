/*
 * Collects the feeds of nearby users in two stages. loadUsers asks for up to 20 users near the
 * stored GPS position. UsersCallback clears the list and sends one feed request per user. Each
 * FeedsCallback adds that user's feeds, sorts the shared list again by save time and counts
 * pending down. The last answer hides the spinner, or reports that there are no feeds. pending is
 * the only gate on new searches: while it is above zero, a reload is ignored.
 */
package selnotia.tourism;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import selnotia.net.HttpRequest;
import selnotia.net.JsonCallback;
import selnotia.sns.FeedAdapter;
import selnotia.sns.FeedItem;
import selnotia.storage.ShuijiDbHelper;
import selnotia.widget.TitleLayout;

/**
 * The feeds of the people nearby (附近的动态): the nearby-users search around the stored position
 * finds them, then each one's own feeds (feed_id 2) are asked for and shown as feed rows, the
 * newest first. The title's refresh button and the retry button search again.
 */
public class HuashuoNearbyFeedsActivity extends Activity {
	ShuijiDbHelper db = null;
	ListView listView = null;
	View loadingView = null;
	View loadResultView = null;
	TextView retInfoText = null;
	/**
	 * A single list shared by the adapter and every callback; it is changed in place, so the
	 * adapter never needs replacing.
	 */
	final ArrayList<FeedItem> feeds = new ArrayList<FeedItem>();
	FeedAdapter adapter = null;
	/** Feed requests not yet answered. */
	int pending = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_comm_pull2refresh);
		db = new ShuijiDbHelper(this);
		TitleLayout title = (TitleLayout) findViewById(R.id.title_area);
		title.setTitle("附近的动态");
		title.setRefreshListener(new ReloadClickListener());
		title.showButtons(true, true, false);
		listView = (ListView) findViewById(R.id.list);
		adapter = new FeedAdapter(this, feeds);
		listView.setAdapter(adapter);
		loadingView = findViewById(R.id.loading);
		loadResultView = findViewById(R.id.load_result);
		retInfoText = (TextView) findViewById(R.id.ret_info);
		findViewById(R.id.refresh).setOnClickListener(new ReloadClickListener());
		loadUsers();
	}

	void loadUsers() {
		// Any request still out, whether the users request or a feed request, blocks a new search.
		if (pending > 0) return;
		// The 1 stands for the users request itself until its reply sets the real count.
		pending = 1;
		loadingView.setVisibility(View.VISIBLE);
		loadResultView.setVisibility(View.GONE);
		String uid = db.getSystemInfoValue("ibg_udid");
		String lat = db.getSystemInfoValue("gps_lat");
		// A missing stored position is sent as empty strings.
		String lng = db.getSystemInfoValue("gps_lng");
		new HttpRequest(this).request(R.string.sns_nearby_users_url, new UsersCallback(),
				"uid", uid != null ? uid : "", "lat", lat != null ? lat : "", "lng", lng != null ? lng : "",
				"begin", 0, "plen", 20);
	}

	void showError(String msg) {
		loadingView.setVisibility(View.GONE);
		retInfoText.setText(msg);
		loadResultView.setVisibility(View.VISIBLE);
	}

	/** The nearby users: asks for each one's feeds. */
	class UsersCallback implements JsonCallback {
		public void onResult(JSONObject json) {
			feeds.clear();
			adapter.notifyDataSetChanged();
			JSONArray users = json.optJSONArray("list");
			// pending becomes the number of feed replies to wait for. For example, a ret reply
			// with 5 users gives 5. A failure, or a reply without a list, gives 0, which also lets
			// loadUsers run again.
			pending = json.optBoolean("ret") && users != null ? users.length() : 0;
			if (!json.optBoolean("ret")) {
				showError("获取附近的人失败原因：" + json.optString("msg"));
			} else if (pending == 0) {
				showError("附近还没有人");
			}
			// With pending 0 the loop never runs, so a null users array is never read.
			for (int i = 0; i < pending; i++) {
				new HttpRequest(HuashuoNearbyFeedsActivity.this).request(R.string.user_feeds_url, new FeedsCallback(),
						"uid", users.optJSONObject(i).optString("uid"), "feed_id", 2, "begin", 0, "plen", 20);
			}
		}
	}

	/** One user's feeds go into the list, which stays sorted newest first. */
	class FeedsCallback implements JsonCallback, Comparator<FeedItem> {
		public void onResult(JSONObject json) {
			// A failed reply adds nothing but still counts down below, so the search can still
			// finish.
			JSONArray list = json.optBoolean("ret") ? json.optJSONArray("list") : null;
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject o = list.optJSONObject(i);
				FeedItem feed = new FeedItem();
				feed.feedId = o.optString("feed_id");
				feed.uid = o.optString("uid");
				feed.userName = o.optString("user_name");
				feed.title = o.optString("title");
				feed.content = o.optString("content");
				feed.msg = o.optString("msg");
				feed.kindId = o.optString("kind_id");
				feed.kind = o.optString("kind");
				feed.txId = o.optString("tx_id");
				feed.saveTime = o.optLong("save_time");
				feed.cs = o.optString("cs", null);
				feeds.add(feed);
			}
			// The list is sorted after every reply, because replies arrive in any order.
			Collections.sort(feeds, this);
			adapter.notifyDataSetChanged();
			// With 3 users, the first two replies bring pending to 2 and then 1 and return here;
			// the third brings it to 0 and finishes the search.
			if (--pending > 0) return;
			loadingView.setVisibility(View.GONE);
			// The error shows only when every user's reply added no feeds.
			if (feeds.isEmpty()) showError("附近的人还没有动态");
		}

		public int compare(FeedItem a, FeedItem b) {
			// Sorts b before a, so the newest comes first: a saveTime of 200 is listed before 100.
			return Long.compare(b.saveTime, a.saveTime);
		}
	}

	class ReloadClickListener implements View.OnClickListener {
		public void onClick(View v) {
			loadUsers();
		}
	}
}
