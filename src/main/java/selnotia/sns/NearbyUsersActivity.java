/*
 * Loads users near the position stored as gps_lat and gps_lng, a page at a time, and shows them as
 * avatar grids, one group per distance band. loadUsers sends the device id, position, begin offset
 * and page length with NearbyJsonCallback as the listener. handleResult reads resultJson, adds the
 * page to allUsers and advances page, or shows the failure full screen or in the footer.
 * prepareUsers rebuilds userList from every loaded user, and each avatar that loads is stored on
 * its member and triggers a redraw through handler. A page shorter than pageSize sets page to -2,
 * which stops further requests.
 */
package selnotia.sns;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.ImageLoader2;
import selnotia.lbbs.DtInfo;
import selnotia.lbbs.PindaoDtAdapter;
import selnotia.net.HttpRequest;
import selnotia.pindao.UserNetFriendItem;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import selnotia.util.DisplayUtil;
import selnotia.util.Logger;
import selnotia.widget.LoadingStatusLayout;
import selnotia.widget.TitleLayout;

import java.util.ArrayList;

/**
 * Users near the device's last known position, shown as avatar grids grouped by distance
 * (within 100 m, 500 m, 1 km, 5 km, farther); the footer loads the next page.
 */
public class NearbyUsersActivity extends Activity {
	public static String TAG = "NearbyUsersActivity-TAG";

	/**
	 * Upper bounds in meters of the first four groups; the fifth title covers everything beyond
	 * the last bound.
	 */
	static final int[] GROUP_METERS = { 100, 500, 1000, 5000 };
	static final String[] GROUP_TITLES = { "100米以内", "500米以内", "1公里以内", "5公里以内", "5公里以外" };

	ShuijiDbHelper db = null;
	/** Sizes the grids of PindaoDtAdapter. */
	DisplayUtil imageLoader = null;
	ImageLoader2 avatarLoader = null;

	ListView listView = null;
	LoadingStatusLayout footerLayout = null;
	View loadingView = null;
	View loadResultView = null;
	TextView retInfoText = null;

	/** Users of the last page, then of every page so far, with their distances in meters. */
	ArrayList<JSONObject> loadedUsers = null;
	ArrayList<JSONObject> allUsers = new ArrayList<JSONObject>();
	ArrayList<DtInfo> userList = null;
	PindaoDtAdapter adapter = null;

	/**
	 * page times pageSize is the begin offset; -2 means the last page has come.
	 */
	int page = 0;
	int pageSize = 20;
	boolean loading = false;
	/**
	 * While true, the next ret reply replaces allUsers instead of adding to it.
	 */
	boolean refreshing = false;

	JSONObject resultJson = null;
	final Handler handler = new Handler();
	final Runnable updateTask = new NearbyUpdateTask(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_comm_pull2refresh);
		db = new ShuijiDbHelper(this);
		imageLoader = new DisplayUtil(this);
		avatarLoader = new ImageLoader2(this);

		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_area);
		titleLayout.setTitle("附近的人");
		titleLayout.setRefreshListener(new NearbyRefreshListener(this));
		titleLayout.showButtons(true, true, false);

		listView = (ListView) findViewById(R.id.list);
		footerLayout = new LoadingStatusLayout(this);
		footerLayout.setRefreshListener(new NearbyLoadListener(this));
		listView.addFooterView(footerLayout);
		loadingView = findViewById(R.id.loading);
		loadResultView = findViewById(R.id.load_result);
		retInfoText = (TextView) findViewById(R.id.ret_info);
		findViewById(R.id.refresh).setOnClickListener(new NearbyRetryListener(this));

		loadUsers();
	}

	void resetList() {
		// allUsers is not cleared here, so the old users stay on screen until a reply replaces
		// them, and a failed refresh keeps them.
		page = 0;
		refreshing = true;
	}

	void loadUsers() {
		// Nothing is sent while a request is out or after the last page.
		if (loading || page == -2) return;
		loading = true;
		loadResultView.setVisibility(View.GONE);
		// The full-screen loading view appears only when nothing is shown yet; otherwise the
		// footer shows progress.
		if (allUsers.size() == 0) loadingView.setVisibility(View.VISIBLE);
		else footerLayout.showLoading();
		String uid = db.getSystemInfoValue("ibg_udid");
		String lat = db.getSystemInfoValue("gps_lat");
		String lng = db.getSystemInfoValue("gps_lng");
		// Missing values go as empty strings. Example: page 3 sends begin=60, plen=20.
		new HttpRequest(this).request(R.string.sns_nearby_users_url, new NearbyJsonCallback(this),
				"uid", uid != null ? uid : "", "lat", lat != null ? lat : "", "lng", lng != null ? lng : "",
				"begin", page * pageSize, "plen", pageSize);
	}

	/** Keeps the users of a ret reply (a refresh starts the list over); else shows the failure. */
	void handleResult() {
		try {
			if (resultJson != null && resultJson.getBoolean("ret")) {
				JSONArray list = resultJson.getJSONArray("list");
				if (refreshing) allUsers = new ArrayList<JSONObject>();
				loadedUsers = new ArrayList<JSONObject>();
				for (int i = 0; i < list.length(); i++) {
					loadedUsers.add(list.getJSONObject(i));
				}
				allUsers.addAll(loadedUsers);
				// Example: 20 users move page from 0 to 1; 5 users set -2.
				page = list.length() < pageSize ? -2 : page + 1;
			} else {
				String msg = resultJson != null ? "原因：" + resultJson.optString("msg") : "";
				// The failure covers the screen only when no users are shown; otherwise it goes in
				// the footer and the list stays.
				if (allUsers.size() == 0) {
					retInfoText.setText("获取附近的人失败" + msg);
					loadResultView.setVisibility(View.VISIBLE);
				} else {
					footerLayout.showError("获取附近的人失败" + msg);
				}
			}
		} catch (Exception e) {
			Logger.log(TAG, "" + e.getMessage());
		}
	}

	void refreshList() {
		if (resultJson != null && resultJson.optBoolean("ret")) {
			new NearbyLoadTask(this).run();
			// On the last page the footer's loading state is hidden, since no further load will
			// follow.
			if (page == -2) footerLayout.hideLoading();
		}
	}

	/** Groups every loaded user by distance into the grids' rows; empty groups are left out. */
	void prepareUsers() {
		ArrayList<DtInfo> groups = new ArrayList<DtInfo>();
		for (int g = 0; g < GROUP_TITLES.length; g++) {
			DtInfo info = new DtInfo();
			info.title = GROUP_TITLES[g];
			info.kindId = g;
			info.members = new ArrayList<UserNetFriendItem>();
			// Each group makes a full pass over allUsers, and every call rebuilds all members and
			// asks again for every avatar, not only those of the new page.
			for (JSONObject o : allUsers) {
				// A missing distance reads as 0 and falls in the first group.
				int meters = o.optInt("distance");
				int group = 0;
				while (group < GROUP_METERS.length && meters > GROUP_METERS[group]) group++;
				if (group != g) continue;
				UserNetFriendItem member = new UserNetFriendItem();
				member.userId = o.optString("uid");
				member.nickName = o.optString("name", "匿名用户");
				member.faceUrl = o.optString("tx_id", "0");
				member.createTime = o.optLong("time");
				// lastUpdate carries the distance in meters here, not a time.
				member.lastUpdate = meters;
				// A tx_id of "0", which is also the default when it is missing, means the user has
				// no avatar to load.
				if (!member.faceUrl.equals("0")) {
					avatarLoader.load(member.faceUrl, new NearbyUsersNotifier(member));
				}
				info.members.add(member);
			}
			// With empty groups dropped, a group's place in userList can differ from its kindId,
			// which keeps the band's index.
			if (info.members.size() > 0) groups.add(info);
		}
		userList = groups;
	}

	/** Puts a loaded avatar on its user and redraws the grids. */
	class NearbyUsersNotifier implements BitmapCallback {
		final NearbyUsersActivity activity = NearbyUsersActivity.this;
		final UserNetFriendItem member;

		NearbyUsersNotifier(UserNetFriendItem member) {
			this.member = member;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap) {
			// A failed load leaves the member without an avatar and causes no redraw.
			if (bitmap == null) return;
			member.avatar = new BitmapDrawableWrapper(bitmap);
			// Posted through handler, which was created with the activity, so the redraw runs on
			// the main thread.
			handler.post(new NearbyNotifyTask(this));
		}
	}
}
