package selnotia.pindao;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import selnotia.image.ImageLoader;
import selnotia.net.HttpRequester;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;

import java.util.ArrayList;

/**
 * Keeps the user's channel list loaded and, on each start after the first, asks the server for
 * the user's new message and feed counts and keeps them (umsg_new, freq_cnt, feed_cnt).
 */
public class PindaoNewsService extends Service {
	public static String TAG = "PindaoNewsService-TAG";
	/** News is checked at most this often when refreshing. */
	static final long REFRESH_MS = 10 * 60 * 1000;

	final Handler handler = new Handler();
	Context context = null;
	InfoDbHelper dbHelper = null;
	ImageLoader imageLoader = null;
	PindaoListCache listManager = null;
	PindaoListCache.LoadCallback listListener = new PindaoNewsListListener(this);
	PindaoSyncManager syncManager = null;
	ArrayList<PindaoChannel> pindaoList = null;
	int startCount = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startCount++;
		handler.post(new PindaoNewsStartRunnable(this));
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (syncManager != null) unregisterReceiver(syncManager);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** The first start comes with the app's start, when the screens fetch their counts themselves. */
	boolean isAppStartNow() {
		return startCount <= 1;
	}

	/** True when the last check is older than REFRESH_MS. */
	boolean shouldRefresh() {
		String last = dbHelper.getSystemInfoValue("pindao-news-check-time");
		return last == null || System.currentTimeMillis() - Long.parseLong(last) > REFRESH_MS;
	}

	void checkNews() {
		dbHelper.saveSystemInfo("pindao-news-check-time", "" + System.currentTimeMillis(), "");
		HttpRequester req = new HttpRequester(dbHelper);
		req.setSilentMode(true);
		req.setListener(new PindaoNewsFeedCountListener(this));
		req.request(R.string.user_status_all_url, "uid", dbHelper.getSystemInfoValue("ibg_udid"),
				"app", getString(R.string.ibg_kind));
	}

	void updateMsgCount(int newCount, int allCount) {
		dbHelper.saveSystemInfo("umsg_new", "" + newCount, "");
		dbHelper.saveSystemInfo("freq_cnt", "" + allCount, "");
	}

	void updateFeedCount(int count) {
		dbHelper.saveSystemInfo("feed_cnt", "" + count, "");
	}
}
