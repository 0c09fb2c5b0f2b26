package selnotia.sns;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.markupartist.android.widget.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.image.ImageLoader2;
import selnotia.net.HttpRequester;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import selnotia.util.Logger;
import selnotia.widget.LoadingStatusLayout;
import selnotia.widget.TitleLayout;

import java.util.List;

/**
 * The user's feeds ("话说动态") in three categories that the title steps through. The first
 * category is kept in a local cache: it is shown from there while the cache is fresh and has been
 * shown at most maxCacheCount times. Pulling down asks for newer feeds; the footer for older ones.
 */
public class UserFeedsActivity extends Activity {
	public static String TAG = "UserFeedsActivity-TAG";

	static final long CACHE_VALID_MS = 10 * 60 * 1000L;

	ShuijiDbHelper db = null;
	String uid = null;

	TitleLayout titleBar = null;
	PullToRefreshListView listView = null;
	View loadingView = null;
	View emptyView = null;
	View errorView = null;
	TextView errorText = null;
	View headView = null;
	TextView tipView = null;
	FeedsFooter footer = null;

	String[] categoryTitles = { "好友动态", "我的动态", "全部动态" };
	int categoryIndex = 0;
	/** categoryIndex + 1, as the server numbers the feeds. */
	int feedId = 1;

	List<FeedItem> feeds = null;
	FeedAdapter adapter = null;
	int feedCount = 0;
	int newCount = 0;
	int unreadCount = 0;
	int pageOffset = 0;
	int pageSize = 20;
	int maxCacheCount = 5;

	boolean loading = false;
	boolean cacheLoading = false;
	boolean refreshing = false;
	boolean forceRefresh = false;
	JSONObject cachedJson = null;

	AvatarLoader avatarLoader = null;
	FeedCacheDb cacheDb = null;
	FeedCacheDb tracker = null;
	Helper helper = null;
	Helper loadingStatus = null;
	FeedsLoader loader = null;
	FeedsLoadCallback resultHandler = null;
	HttpRequester requester = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_feeds);
		db = new ShuijiDbHelper(this);
		uid = db.getSystemInfoValue("ibg_udid");
		avatarLoader = new AvatarLoader();
		tracker = cacheDb = new FeedCacheDb();
		loadingStatus = helper = new Helper();
		loader = new FeedsLoader();
		resultHandler = new FeedsLoadCallback(this);
		requester = new HttpRequester(this);

		titleBar = (TitleLayout) findViewById(R.id.title_area);
		titleBar.setTitle(categoryTitles[categoryIndex]);
		titleBar.findViewById(R.id.title_text).setOnClickListener(new UserFeedsTitleClickListener(this));
		titleBar.setRefreshListener(new UserFeedsRefreshClickListener(this));
		titleBar.setRetListener(new UserFeedsCloseClickListener(this));
		titleBar.showButtons(true, true, false);

		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setOnRefreshListener(new UserFeedsPullRefreshListener(this));
		footer = new FeedsFooter();
		footer.setRefreshListener(new FeedsRetryListener(this));
		listView.addFooterView(footer);
		loadingView = findViewById(R.id.loading);
		emptyView = findViewById(R.id.empty);
		emptyView.setOnClickListener(new UserFeedsReloadClickListener(this));
		errorView = findViewById(R.id.load_result);
		errorText = (TextView) findViewById(R.id.ret_info);
		findViewById(R.id.refresh).setOnClickListener(new UserFeedsRetryClickListener(this));
		findViewById(R.id.wireless_settings).setOnClickListener(new WirelessSettingsListener(this));
		footer.hide();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (feeds == null && !cacheLoading) {
			cacheLoading = true;
			showLoading();
			helper.handler.post(new UserFeedsRefreshTask(this));
		}
		HttpRequester unread = new HttpRequester(this);
		unread.setSilentMode(true);
		unread.setListener(new UnreadCountCallback(this));
		unread.request(R.string.user_feeds_unread_url, "uid", uid != null ? uid : "");
	}

	boolean isLoggedIn() {
		String phone = db.getSystemInfoValue("login_phone");
		return phone != null && phone.equals(uid);
	}

	/** Shows the feeds from the cache when it may be used, else asks the server. */
	void loadCachedFeeds() {
		forceRefresh = false;
		new FeedsLoadTask(this).run();
	}

	/** Starts the first page of the current category again, bypassing the cache. */
	void reloadFeeds() {
		feedId = categoryIndex + 1;
		forceRefresh = true;
		showLoading();
		loader.start();
	}

	/** Asks for feeds newer than the shown ones; they go on top of the list. */
	void refreshFeeds() {
		if (loading) return;
		if (feeds == null || feeds.size() == 0) {
			reloadFeeds();
			return;
		}
		refreshing = true;
		requestFeeds();
	}

	void clearList() {
		feeds = null;
		adapter = null;
		feedCount = 0;
		pageOffset = 0;
	}

	void clearCache() {
		db.saveSystemInfo(cacheKey(), "", "");
		db.saveSystemInfo("feed_id:" + feedId, "0", "");
		clearList();
		requestFeeds();
	}

	String cacheKey() {
		return "user-feeds:" + uid;
	}

	JSONObject loadCachedJson() {
		String s = db.getSystemInfoValue(cacheKey());
		try {
			return s != null && s.length() > 0 ? new JSONObject(s) : null;
		} catch (Exception e) {
			return null;
		}
	}

	boolean isCacheValid() {
		JSONObject json = loadCachedJson();
		return json != null && System.currentTimeMillis() - json.optLong("cache_time") < CACHE_VALID_MS;
	}

	/** Saves the shown feeds of the first category, with the time, as the cache. */
	boolean saveJsonCache() {
		if (feedId != 1 || feeds == null) return false;
		try {
			JSONArray list = new JSONArray();
			for (FeedItem f : feeds) {
				JSONObject o = new JSONObject();
				o.put("feed_id", f.feedId).put("user_name", f.userName).put("uid", f.uid)
						.put("title", f.title).put("content", f.content).put("loc_addr", f.locAddr)
						.put("msg", f.msg).put("kind_id", f.kindId).put("kind", f.kind)
						.put("save_time", f.saveTime).put("tx_id", f.txId).put("readed", f.readed);
				if (f.cs != null) o.put("cs", f.cs);
				if (f.tips != null) o.put("tips", f.tips);
				list.put(o);
			}
			JSONObject json = new JSONObject().put("ret", true).put("not_have", list.length() == 0)
					.put("list", list).put("cache_time", System.currentTimeMillis());
			return db.saveSystemInfo(cacheKey(), json.toString(), "");
		} catch (Exception e) {
			Logger.log(TAG, "" + e.getMessage());
			return false;
		}
	}

	void requestFeeds() {
		if (!refreshing && pageOffset == -2) return;
		loading = true;
		requester.setListener(new FeedsRequestListener());
		requester.request(R.string.user_feeds_url, "uid", uid != null ? uid : "", "feed_id", feedId,
				"begin", refreshing ? 0 : pageOffset * pageSize, "plen", pageSize);
	}

	/** After a list came from the cache: counts it as shown once more. */
	void showFeeds() {
		resultHandler.onStart();
		loadingView.setVisibility(View.GONE);
		tracker.track("feed_id:" + feedId);
	}

	void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}

	void initHeadView() {
		headView = LayoutInflater.from(this).inflate(R.layout.user_feeds_head, null);
		tipView = (TextView) headView.findViewById(R.id.tips);
		View login = headView.findViewById(R.id.feeds_login);
		login.setOnClickListener(new UserFeedsLoginClickListener(this));
		login.setVisibility(isLoggedIn() ? View.GONE : View.VISIBLE);
		headView.findViewById(R.id.feeds_pindao).setOnClickListener(new UserFeedsPindaoClickListener(this));
		listView.addHeaderView(headView);
	}

	void showTip(String tip) {
		if (headView == null) initHeadView();
		tipView.setText(tip);
		tipView.setVisibility(View.VISIBLE);
		tipView.setOnClickListener(new UserFeedsRefreshClickListener(this));
	}

	/** Passes the steps on to FeedsLoadCallback; then saves the first category's feeds. */
	class FeedsRequestListener implements HttpRequester.RequestListener {
		@Override
		public void onStart() {
		}

		@Override
		public boolean onResponse(JSONObject json) {
			return resultHandler.onResponse(json);
		}

		@Override
		public boolean onFinish(JSONObject json) {
			loading = false;
			loadingView.setVisibility(View.GONE);
			resultHandler.onFinish(json);
			resultHandler.onStart();
			if (json.optBoolean("ret")) {
				helper.handler.post(new SaveJsonCacheTask(UserFeedsActivity.this));
			}
			return true;
		}
	}

	/**
	 * The feed adapters hand a row's time to this listener when the row has timeClickable, which
	 * no feed sets; nothing says what a tap on the time does, so it does nothing.
	 */
	public class FeedActionListener implements View.OnClickListener {
		public FeedActionListener(FeedItem item) {
		}

		@Override
		public void onClick(View v) {
		}
	}

	/** Loads the avatars; defaultAvatar stands in until one has come. */
	class AvatarLoader extends ImageLoader2 {
		final Bitmap defaultAvatar;

		AvatarLoader() {
			super(UserFeedsActivity.this);
			defaultAvatar = loadResource(R.drawable.nm);
		}
	}

	/** Counts per key, kept in the database: how often each cached category has been shown. */
	class FeedCacheDb {
		long getCount(String key) {
			String v = db.getSystemInfoValue(key);
			try {
				return v != null ? Long.parseLong(v) : 0;
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		void track(String key) {
			db.saveSystemInfo(key, "" + (getCount(key) + 1), "");
		}
	}

	/** The main-thread handler and the loading state that the pull and retry look at. */
	class Helper {
		final Handler handler = new Handler();

		/** True while feeds are being loaded, so a pull only ends itself. */
		boolean isReady() {
			return loading || cacheLoading;
		}

		boolean isLoading() {
			return loading;
		}
	}

	/** Runs FeedsLoadTask on the main thread's queue. */
	class FeedsLoader {
		void start() {
			helper.handler.post(new FeedsLoadTask(UserFeedsActivity.this));
		}
	}

	/** The list footer: more, error or hidden. */
	class FeedsFooter extends LoadingStatusLayout {
		FeedsFooter() {
			super(UserFeedsActivity.this);
		}

		void hide() {
			setVisibility(View.GONE);
		}

		void show() {
			setVisibility(View.VISIBLE);
		}

		void showMore() {
			show();
			showLoadMore();
		}

		@Override
		public void showError(String msg) {
			show();
			super.showError(msg);
		}
	}
}
