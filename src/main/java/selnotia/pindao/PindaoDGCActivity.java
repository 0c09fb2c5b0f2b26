package selnotia.pindao;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ljp.laucher.DragGridView;
import com.ljp.laucher.util.AppConfig;

import org.json.JSONObject;

import selnotia.image.ImageLoader;
import selnotia.net.HttpRequester;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The user's channels as a grid, the busiest (new posts plus followed users' posts) first. News
 * counts come from the server for the user's channels; a cloud sync or a change of the channel
 * list elsewhere reloads the grid.
 */
public class PindaoDGCActivity extends Activity implements PindaoListCache.ItemListener {
	public static String TAG = "PindaoDGCActivity-TAG";

	/** INTO_TAB: on this screen; INTO_PD: a channel was opened; INTO_ADD: the add screen was opened. */
	enum DgcState { INTO_TAB, INTO_PD, INTO_ADD }

	DgcState state = DgcState.INTO_TAB;
	DgcState pendingState = DgcState.INTO_TAB;

	final Handler handler = new Handler();
	Context appContext = null;
	Context hostContext = null;
	InfoDbHelper appData = null;
	ImageLoader imageLoader = null;
	PindaoInfoParser infoParser = null;
	PindaoListCache listCache = null;
	PindaoListCache.LoadCallback loadCallback = new DgcSyncCallback(this);
	PindaoTjPdUtil.PindaoTjCountListener tjCountListener = new DgcNewCountListener(this);
	PindaoTjPdUtil tjPdUtil = null;
	HttpRequester jiaRequester = null;

	ArrayList<PindaoChannel> pindaoList = null;
	final ArrayList<PindaoChannel> displayList = new ArrayList<PindaoChannel>();

	GridView gridView = null;
	TextView tjHintView = null;
	DgcReloader reloader = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pindao_dgc);

		int w = getResources().getDisplayMetrics().widthPixels / 4;
		AppConfig.itemWidth = w;
		AppConfig.itemHeight = w + w / 3;

		gridView = (GridView) findViewById(R.id.dgc_grid);
		gridView.setOnItemClickListener(new DgcItemClickListener(this));
		gridView.setOnItemLongClickListener(new DgcEditModeListener());
		((DragGridView) gridView).setOnItemRemoveListener(new DgcRemoveListener());
		AppConfig.dragGridView = (DragGridView) gridView;
		tjHintView = (TextView) findViewById(R.id.dgc_tj_hint);
		tjHintView.setOnClickListener(new DgcTjClickListener(this));
		findViewById(R.id.dgc_attention).setOnClickListener(new DgcAttentionClickListener(this));

		appContext = getApplicationContext();
		hostContext = this;
		appData = new InfoDbHelper(this);
		imageLoader = new ImageLoader(this, w, w);
		jiaRequester = new HttpRequester(appData);

		new DgcInitRunnable(this).run();
		handler.post(new DgcRefreshRunnable(this));

		reloader = new DgcReloader();
		IntentFilter filter = new IntentFilter(getString(R.string.pindao_list_need_refresh));
		if (Build.VERSION.SDK_INT >= 33) registerReceiver(reloader, filter, RECEIVER_NOT_EXPORTED);
		else registerReceiver(reloader, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		state = DgcState.INTO_TAB;
	}

	/** Back leaves the grid's edit mode first. */
	@Override
	public void onBackPressed() {
		if (!AppConfig.editMode) {
			super.onBackPressed();
			return;
		}
		AppConfig.editMode = false;
		notifyListChanged();
	}

	@Override
	protected void onDestroy() {
		AppConfig.editMode = false;
		if (AppConfig.dragGridView == gridView) AppConfig.dragGridView = null;
		unregisterReceiver(reloader);
		super.onDestroy();
	}

	/** Copies the user's list into the shown list, in place so that a bound grid sees it. */
	synchronized void prepareList() {
		displayList.clear();
		if (pindaoList != null) displayList.addAll(pindaoList);
	}

	/** Sorts the shown list by rank and binds it to the grid on the main thread. */
	void sortAndShowList() {
		synchronized (this) {
			Collections.sort(displayList, new PindaoRankComparator(this));
		}
		handler.post(new DgcSetAdapterRunnable(this));
	}

	void notifyListChanged() {
		handler.post(new DgcNotifyRunnable(this));
	}

	/** Asks for the news counts of the user's own channels. */
	void requestPindaoNews() {
		HttpRequester req = new HttpRequester(appData);
		req.setSilentMode(true);
		req.setListener(new DgcPindaoResultCallback(this));
		org.json.JSONArray ids = listCache.getIdArray();
		req.request(R.string.pindao_news_url, "uid", appData.getSystemInfoValue("ibg_udid"),
				"ids", ids != null ? ids.toString() : "[]");
	}

	/**
	 * Puts one channel's news on its entry. Returns true when the channel's name or image changed,
	 * so the list must be saved.
	 */
	boolean applyPindaoNews(JSONObject item, String kindId, int cnt, int fcnt, String title, String imgId, String jsonText) {
		if (pindaoList == null) return false;
		for (PindaoChannel c : pindaoList) {
			if (!PindaoInfoParser.isHuashuoKind(c.kind) || !kindId.equals(c.id)) continue;
			c.newCount = cnt;
			c.dynamicCount = fcnt;
			if (title.equals(c.title) && imgId.equals(c.imgId)) return false;
			c.title = title;
			c.imgId = imgId;
			c.json = item;
			c.icon = null;
			return true;
		}
		return false;
	}

	/** A cloud sync replaced the cache's list: show it again. */
	void onListSynced() {
		pindaoList = listCache.getPindaoList();
		handler.post(new DgcRefreshRunnable(this));
	}

	/** Shows a tip above the grid; a tap opens the recommended channels. */
	void showTip(String tip) {
		tjHintView.setText(tip);
		tjHintView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemUpdated(PindaoChannel item) {
		notifyListChanged();
	}

	class DgcAdapter extends PindaoAdapter {
		DgcAdapter(Context context, ArrayList<PindaoChannel> items) {
			super(context, items, infoParser);
		}
	}

	/** A long press on a cell puts the grid in edit mode: the cells show their delete buttons. */
	class DgcEditModeListener implements android.widget.AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			AppConfig.editMode = true;
			notifyListChanged();
			return true;
		}
	}

	/** A cell's delete button: the channel leaves the user's list, saved, backed up and announced. */
	class DgcRemoveListener implements DragGridView.OnItemRemoveListener {
		@Override
		public void onItemRemove(int position) {
			if (position >= displayList.size() || !listCache.removeItem(displayList.get(position))) return;
			listCache.saveLocalList();
			listCache.backupToNetwork();
			pindaoList = listCache.getPindaoList();
			prepareList();
			notifyListChanged();
			sendBroadcast(new Intent(getString(R.string.pindao_list_need_refresh)));
		}
	}

	/** The channel list changed on another screen: reload it, then fetch news and the tj count. */
	class DgcReloader extends BroadcastReceiver {
		final PindaoDGCActivity activity = PindaoDGCActivity.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			activity.pindaoList = activity.listCache.loadPindaoList();
			activity.prepareList();
			activity.handler.post(new DgcReloadRunnable(this));
		}
	}
}
