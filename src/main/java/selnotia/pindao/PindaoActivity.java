package selnotia.pindao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.ljp.laucher.util.AppConfig;

import selnotia.basic.UserStore;
import selnotia.image.ImageLoader;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;

import java.util.ArrayList;

/**
 * The user's channels as a grid. The list comes from PindaoListCache (local copy, init list or a
 * cloud sync); a finished cloud sync replaces it through SyncListCallback.
 */
public class PindaoActivity extends Activity implements android.widget.AdapterView.OnItemClickListener {
	public static String TAG = "PindaoActivity-TAG";

	ArrayList<PindaoChannel> channelList = null;
	ChannelGrid pindaoGrid = null;
	PindaoListCache listCache = null;
	PindaoChannelAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pindao_main);

		int w = getResources().getDisplayMetrics().widthPixels / 4;
		AppConfig.itemWidth = w;
		AppConfig.itemHeight = w + w / 3;

		pindaoGrid = (ChannelGrid) findViewById(R.id.pindao_grid);
		pindaoGrid.setOnItemClickListener(this);
		findViewById(R.id.pindao_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.pindao_wireless).setOnClickListener(new WirelessSettingsClickListener(this));
		findViewById(R.id.pindao_huashuo).setOnClickListener(new HuashuoClickListener(this));
		findViewById(R.id.pindao_tj).setOnClickListener(new TjClickListener(this));

		InfoDbHelper db = new InfoDbHelper(this);
		View login = findViewById(R.id.pindao_login);
		login.setOnClickListener(new LoginClickListener(this));
		login.setVisibility(new UserStore(this).isLogin() ? View.GONE : View.VISIBLE);

		listCache = new PindaoListCache(this, db, new ImageLoader(this, w, w), true, new SyncListCallback(this), null);
		channelList = listCache.getPindaoList();
		showChannelList();
	}

	/** Back from another screen: the list may have changed there, so it is read again. */
	@Override
	protected void onRestart() {
		super.onRestart();
		channelList = listCache.loadPindaoList();
		showChannelList();
	}

	/** A cell opens its channel. */
	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
		android.content.Intent intent = listCache.pindaoStore.buildIntent(channelList.get(position));
		if (intent != null) startActivity(intent);
	}

	/** Binds the grid to channelList (which a sync may have replaced). */
	void showChannelList() {
		if (channelList == null) {
			channelList = new ArrayList<PindaoChannel>();
		}
		adapter = new PindaoChannelAdapter(this, channelList, listCache.pindaoStore);
		pindaoGrid.setAdapter(adapter);
	}

	/** The channel grid; refresh redraws it after the list changed. */
	public static class ChannelGrid extends GridView {
		public ChannelGrid(Context context, android.util.AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * images: reload missing icons; dedupe: drop repeated entries; redraw: redraw the cells.
		 */
		public void refresh(boolean images, boolean dedupe, boolean redraw) {
			PindaoActivity activity = (PindaoActivity) getContext();
			if (images) {
				activity.listCache.loadListImages(activity.channelList);
			}
			if (dedupe) {
				activity.listCache.pindaoList = activity.channelList;
				activity.listCache.removeDuplicates();
			}
			if (redraw && activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
