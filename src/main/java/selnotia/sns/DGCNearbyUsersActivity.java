/*
 * Loads users near the position stored as gps_lat and gps_lng from the server and shows them in a
 * list, a page at a time. loadUsers sends the device id, position, begin offset and page length
 * through HttpRequest with NearbyUsersJsonCallback as the listener. The reply is read from
 * resultJson by parseResult, which appends to users and moves page forward, and by updateViews,
 * which rebuilds the adapter or shows the failure. The "more" footer button and the title refresh,
 * reload and retry listeners lead back into loadUsers or reset.
 */
package selnotia.sns;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.ImageLoader2;
import selnotia.net.HttpRequest;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import selnotia.util.Logger;
import selnotia.widget.TitleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Users near the device's last known position (gps_lat/gps_lng), a page at a time; the button
 * under the list asks for the next page.
 */
public class DGCNearbyUsersActivity extends Activity {
	public static String TAG = "DGCNearbyUsersActivity-TAG";

	ShuijiDbHelper db = null;
	ListView listView = null;
	View loadingView = null;
	View loadResultView = null;
	TextView retInfoText = null;
	Button moreButton = null;
	Drawable defaultAvatar = null;

	List<NetFriendItem> users = null;
	UserNetFriendAdapter adapter = null;

	/** page times pageSize is the begin offset; -2 means the last page has come. */
	int page = 0;
	int pageSize = 20;
	/**
	 * loadUsers sets both flags, but only requesting blocks a second request.
	 */
	boolean loading = false;
	boolean requesting = false;

	/**
	 * parseResult and updateViews read the reply from this field, not from a parameter.
	 */
	JSONObject resultJson = null;
	final Handler handler = new Handler();
	final Runnable updateUiRunnable = new NearbyUsersRefreshRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_comm_pull2refresh);
		db = new ShuijiDbHelper(this);
		defaultAvatar = new BitmapDrawableWrapper(new ImageLoader2(this).loadResource(R.drawable.nm));

		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_area);
		titleLayout.setTitle("附近的人");
		titleLayout.setRefreshListener(new NearbyUsersRefreshClickListener(this));
		titleLayout.showButtons(true, true, false);

		listView = (ListView) findViewById(R.id.list);
		moreButton = new Button(this);
		moreButton.setText("更多");
		moreButton.setVisibility(View.GONE);
		moreButton.setOnClickListener(new NearbyUsersLoadClickListener(this));
		// The footer stays hidden until a reply shows that another page may follow.
		listView.addFooterView(moreButton);

		loadingView = findViewById(R.id.loading);
		loadResultView = findViewById(R.id.load_result);
		loadResultView.setOnClickListener(new NearbyUsersReloadClickListener(this));
		retInfoText = (TextView) findViewById(R.id.ret_info);
		findViewById(R.id.refresh).setOnClickListener(new NearbyUsersRetryClickListener(this));

		loadUsers();
	}

	/**
	 * Clearing users makes the next load show the full-screen loading view and start a fresh list,
	 * and page 0 lifts the -2 stop.
	 */
	void reset() {
		users = null;
		adapter = null;
		page = 0;
	}

	void loadUsers() {
		if (requesting || page == -2) return;
		requesting = true;
		loading = true;
		loadResultView.setVisibility(View.GONE);
		// The full-screen loading view appears only before the first page; later pages load under
		// the list.
		if (users == null) loadingView.setVisibility(View.VISIBLE);
		String uid = db.getSystemInfoValue("ibg_udid");
		String lat = db.getSystemInfoValue("gps_lat");
		String lng = db.getSystemInfoValue("gps_lng");
		// Missing values go as empty strings. Example: page 2 with pageSize 20 sends begin=40,
		// plen=20.
		new HttpRequest(this).request(R.string.sns_nearby_users_url, new NearbyUsersJsonCallback(this),
				"uid", uid != null ? uid : "", "lat", lat != null ? lat : "", "lng", lng != null ? lng : "",
				"begin", page * pageSize, "plen", pageSize);
	}

	/** Appends the users of a ret reply; a page shorter than pageSize is the last. */
	void parseResult() {
		try {
			if (resultJson != null && resultJson.getBoolean("ret")) {
				JSONArray list = resultJson.getJSONArray("list");
				if (users == null) users = new ArrayList<NetFriendItem>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject o = list.getJSONObject(i);
					NetFriendItem item = new NetFriendItem();
					// A missing uid throws: users added before it stay, and page does not advance.
					item.uid = o.getString("uid");
					item.name = o.optString("name", "匿名用户");
					item.txId = o.optString("tx_id", "0");
					item.time = o.optLong("time");
					item.defaultAvatar = defaultAvatar;
					users.add(item);
				}
				// Example: 20 users move page from 1 to 2; 13 users set -2, and loadUsers sends
				// nothing more.
				page = list.length() < pageSize ? -2 : page + 1;
			}
		} catch (Exception e) {
			Logger.log(TAG, "" + e.getMessage());
		}
	}

	void updateViews() {
		if (resultJson != null && resultJson.optBoolean("ret")) {
			// The adapter is rebuilt over the whole users list each time, not only the new page.
			adapter = new UserNetFriendAdapter(this, users);
			handler.post(new NearbyUsersRestoreRunnable(this));
			// With page at -2 the button is hidden, since loadUsers would ignore it.
			moreButton.setVisibility(page != -2 ? View.VISIBLE : View.GONE);
		} else if (users == null || users.size() == 0) {
			String msg = resultJson != null ? "原因：" + resultJson.optString("msg") : "";
			retInfoText.setText("获取附近的人失败" + msg);
			loadResultView.setVisibility(View.VISIBLE);
		}
	}
}
