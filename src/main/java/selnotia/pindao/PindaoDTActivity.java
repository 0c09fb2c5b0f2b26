package selnotia.pindao;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ljp.laucher.util.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.basic.UserStore;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequester;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;
import selnotia.util.BackgroundTask;
import selnotia.util.DisplayUtil;
import selnotia.widget.FastPostButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Channel dynamics: the user's channels as a grid, most new posts first, and below them the user's
 * channels grouped by distance. News counts (and distances) come from the server; the sync button
 * fetches the cloud copy of the list; the menu leads to the creator, the huashuo, recommended and
 * life channel screens.
 */
public class PindaoDTActivity extends Activity implements PindaoListCache.ItemListener {
	public static String TAG = "PindaoDTActivity-TAG";

	final Handler handler = new Handler();
	InfoDbHelper appData = null;
	ImageLoader imageLoader = null;
	PindaoInfoParser infoParser = null;
	PindaoListCache listCache = null;
	PindaoListCache.LoadCallback loadCallback = new NetworkChannelListCallback(this);
	PindaoTjPdUtil.PindaoTjCountListener tjCountListener = new NewChannelNotifier(this);
	PindaoTjPdUtil tjPdUtil = null;
	DisplayUtil displayUtil = null;

	ArrayList<PindaoChannel> pindaoList = null;
	ArrayList<PindaoChannel> networkChannels = null;
	final ArrayList<PindaoChannel> displayList = new ArrayList<PindaoChannel>();
	/** The channels the distance groups are cut from. */
	ArrayList<PindaoChannel> table = null;

	GridView gridView = null;
	PindaoChannelAdapter gridAdapter = null;
	ListView listView = null;
	TextView tipView = null;
	Dialog dialog = null;
	FastPostButton fastPost = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pindao_dt);

		int w = getResources().getDisplayMetrics().widthPixels / 4;
		AppConfig.itemWidth = w;
		AppConfig.itemHeight = w + w / 3;

		appData = new InfoDbHelper(this);
		displayUtil = new DisplayUtil(this);
		gridView = (GridView) findViewById(R.id.dt_channels);
		listView = (ListView) findViewById(R.id.dt_list);
		tipView = (TextView) findViewById(R.id.dt_tip);
		findViewById(R.id.dt_back).setOnClickListener(new BackPressListener(this));
		findViewById(R.id.dt_sync).setOnClickListener(new ChannelClickListener(this));
		fastPost = (FastPostButton) findViewById(R.id.dt_fast_post);
		findViewById(R.id.dt_post).setOnClickListener(new DtPostClickListener(this, fastPost));

		new DtInitRunnable(this).run();
	}

	/** Back from another screen: the post panel reads the (maybe changed) channel list again. */
	@Override
	protected void onResume() {
		super.onResume();
		handler.post(new DtPostRunnable(this, fastPost));
	}

	void initListView() {
		gridAdapter = new PindaoChannelAdapter(this, displayList, infoParser);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new DtItemClickListener(this));
	}

	/** Shows the user's list: the grid at once, the distance groups once they are cut. */
	void showList() {
		refreshChannels();
		refreshList();
	}

	/** The menu dialog, and the tip: sign in first, or switch the network on. */
	void initMenu() {
		dialog = new Dialog(this);
		View menu = getLayoutInflater().inflate(R.layout.pindao_dt_menu, null);
		menu.findViewById(R.id.dt_menu_creator).setOnClickListener(new DtCreatorClickListener(this));
		menu.findViewById(R.id.dt_menu_huashuo).setOnClickListener(new DtHuashuoClickListener(this));
		menu.findViewById(R.id.dt_menu_tj).setOnClickListener(new DtTjClickListener(this));
		menu.findViewById(R.id.dt_menu_life).setOnClickListener(new LifeFuncClickListener(this));
		menu.setFocusableInTouchMode(true);
		menu.setOnKeyListener(new BackKeyDismisser(this));
		dialog.setContentView(menu);
		findViewById(R.id.dt_menu).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppConfig.dialogShowing = true;
				dialog.show();
			}
		});

		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (!new UserStore(this).isLogin()) {
			tipView.setText("登录后频道可云同步，点击登录");
			tipView.setOnClickListener(new LoginButtonListener(this));
			tipView.setVisibility(View.VISIBLE);
		} else if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnected()) {
			tipView.setText("网络不可用，点击设置网络");
			tipView.setOnClickListener(new WirelessSettingsListener(this));
			tipView.setVisibility(View.VISIBLE);
		}
	}

	/** Fetches the cloud copy of the user's list now. */
	void loadChannels() {
		listCache.fetchNetworkList(listCache.getSettings().getVer(appData.getSystemInfoValue("ibg_udid")));
	}

	/** Puts the user's list (the cloud copy once one arrived) into the grid. */
	void refreshChannels() {
		if (networkChannels != null) pindaoList = networkChannels;
		displayList.clear();
		if (pindaoList != null) displayList.addAll(pindaoList);
		notifyListChanged();
	}

	/** Cuts the distance groups off the main thread. */
	void refreshList() {
		new BackgroundTask(new DistanceBucketLoader(this), null).execute();
	}

	void requestPindaoNews() {
		HttpRequester req = new HttpRequester(appData);
		req.setSilentMode(true);
		req.setListener(new DtResultCallback(this));
		JSONArray ids = listCache.getIdArray();
		req.request(R.string.pindao_news_url, "uid", appData.getSystemInfoValue("ibg_udid"),
				"ids", ids != null ? ids.toString() : "[]", "gps_lng", appData.getSystemInfoValue("gps_lng"),
				"gps_lat", appData.getSystemInfoValue("gps_lat"));
	}

	/** As in PindaoDGCActivity; the news item is kept as the channel's json (it holds the distance). */
	boolean applyPindaoNews(JSONObject item, String kindId, int cnt, int fcnt, String title, String imgId, String jsonText) {
		if (pindaoList == null) return false;
		for (PindaoChannel c : pindaoList) {
			if (!PindaoInfoParser.isHuashuoKind(c.kind) || !kindId.equals(c.id)) continue;
			c.newCount = cnt;
			c.dynamicCount = fcnt;
			boolean changed = !title.equals(c.title) || !imgId.equals(c.imgId);
			c.title = title;
			c.imgId = imgId;
			c.json = item;
			if (changed) c.icon = null;
			return changed;
		}
		return false;
	}

	/** Shown again, the channels with most new posts first. */
	void sortAndShowList() {
		refreshChannels();
		Collections.sort(displayList, new Comparator<PindaoChannel>() {
			public int compare(PindaoChannel a, PindaoChannel b) {
				return b.newCount - a.newCount;
			}
		});
		notifyListChanged();
		refreshList();
	}

	void notifyListChanged() {
		if (gridAdapter != null) gridAdapter.notifyDataSetChanged();
	}

	void beforeEnterPindao() {
		if (dialog.isShowing()) {
			AppConfig.dialogShowing = false;
			dialog.dismiss();
		}
	}

	/** The counts read in the channel are asked for again once back here. */
	void afterEnterPindao() {
		handler.postDelayed(new Runnable() {
			public void run() {
				requestPindaoNews();
			}
		}, 200);
	}

	void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		tipView.setText(msg);
		tipView.setOnClickListener(new PindaoTjClickListener(this));
		tipView.setVisibility(View.VISIBLE);
	}

	/** The user's channels of one kind. */
	ArrayList<PindaoChannel> getTable(String kind) {
		ArrayList<PindaoChannel> t = new ArrayList<PindaoChannel>();
		for (int i = 0; pindaoList != null && i < pindaoList.size(); i++) {
			if (kind.equals(pindaoList.get(i).kind)) t.add(pindaoList.get(i));
		}
		return t;
	}

	/** Channels farther than from and at most to metres away; one with no distance counts as farthest. */
	ArrayList<PindaoChannel> queryChannels(ArrayList<PindaoChannel> t, int from, int to) {
		ArrayList<PindaoChannel> r = new ArrayList<PindaoChannel>();
		for (PindaoChannel c : t) {
			int d = c.json != null && c.json.has("distance") ? c.json.optInt("distance") : Integer.MAX_VALUE;
			if (d > from && d <= to) r.add(c);
		}
		return r;
	}

	@Override
	public void onItemUpdated(PindaoChannel item) {
		handler.post(new Runnable() {
			public void run() {
				notifyListChanged();
			}
		});
	}
}
