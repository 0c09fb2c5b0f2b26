package selnotia.channel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.image.BitmapCallback;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequester;
import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoInfoParser;
import selnotia.pindao.PindaoListCache;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;
import selnotia.util.BackgroundTask;

import java.util.ArrayList;

/**
 * The channel home: the channel groups of the server's tab list as tabs, the chosen tab's channels
 * below (marked when the user has them); a tap opens the channel. The tab list is kept under
 * tabListKey, so the screen opens with the last one at once and fetches a fresh copy; the chosen
 * tab is kept when the screen is left with its back button.
 */
public class DFMHPindaoJiaActivity extends Activity {
	public static String TAG = "DFMHPindaoJiaActivity-TAG";
	public static String tabListKey = "dfmh-pindao-jia-tab-list";
	static final String TAB_KEY = "dfmh-pindao-jia-tab";

	final Handler handler = new Handler();
	InfoDbHelper db = null;
	ImageLoader imageCache = null;
	PindaoInfoParser pindaoInfoParser = null;
	PindaoListCache listCache = null;
	JSONArray groups = null;
	int currentTab = 0;
	final ArrayList<PindaoChannel> channels = new ArrayList<PindaoChannel>();

	LinearLayout tabsView = null;
	ListView listView = null;
	BaseAdapter adapter = null;

	/** Fetches the tab list and keeps it under tabListKey; onSaved runs once it is kept. */
	static void requestTabList(HttpRequester requester, Runnable onSaved) {
		requester.setListener(new TabJsonCallback(requester, onSaved));
		requester.request(R.string.pindao_tab_list_url, "uid", requester.getDbHelper().getSystemInfoValue("ibg_udid"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dfmh_pindao_jia);
		tabsView = (LinearLayout) findViewById(R.id.dfmh_jia_tabs);
		listView = (ListView) findViewById(R.id.dfmh_jia_list);
		findViewById(R.id.dfmh_jia_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.dfmh_jia_search).setOnClickListener(new SearchClickListener(this));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = pindaoInfoParser.buildIntent(channels.get(position));
				if (intent != null) startActivity(intent);
			}
		});

		db = new InfoDbHelper(this);
		listCache = new PindaoListCache(this, db, null, false, null, null);
		int w = (int) (48 * getResources().getDisplayMetrics().density);
		imageCache = new ImageLoader(this, w, w);
		String tab = db.getSystemInfoValue(TAB_KEY);
		currentTab = tab == null ? 0 : Integer.parseInt(tab);
		new InitTabRunnable(this).run();

		final HttpRequester requester = new HttpRequester(db);
		if (groups != null) {
			// Shown from the kept list; a fresh copy is fetched for the next time.
			handler.post(new ExecuteTaskRunnable(this, new BackgroundTask(new ParseTabRunnable(this, requester), null)));
		} else {
			requestTabList(requester, new Runnable() {
				public void run() {
					initTabs();
				}
			});
		}
	}

	/** Builds the tabs from the kept tab list and shows the current one; none kept leaves groups null. */
	void initTabs() {
		try {
			groups = new JSONObject(db.getSystemInfoValue(tabListKey)).getJSONArray("list");
		} catch (Exception e) {
			return;
		}
		tabsView.removeAllViews();
		for (int i = 0; i < groups.length(); i++) {
			TextView tabView = new TextView(this);
			tabView.setText(groups.optJSONObject(i).optString("title"));
			tabView.setPadding(16, 16, 16, 16);
			final int index = i;
			tabView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showTab(index);
				}
			});
			tabsView.addView(tabView);
		}
		showTab(currentTab < groups.length() ? currentTab : 0);
	}

	/** Shows the channels of tab index; its title is marked as the chosen one. */
	void showTab(int index) {
		currentTab = index;
		for (int i = 0; i < tabsView.getChildCount(); i++) {
			tabsView.getChildAt(i).setSelected(i == index);
		}
		channels.clear();
		JSONArray items = groups.optJSONObject(index) == null ? null : groups.optJSONObject(index).optJSONArray("list");
		for (int i = 0; items != null && i < items.length(); i++) {
			channels.add(new PindaoChannel(imageCache, items.optJSONObject(i), false));
		}
		adapter = new ChannelAdapter();
		handler.post(new SetAdapterRunnable(this));
	}

	/** Keeps the chosen tab for the next visit. */
	void saveState() {
		db.saveSystemInfo(TAB_KEY, String.valueOf(currentTab), "");
	}

	class ChannelAdapter extends BaseAdapter {
		public int getCount() {
			return channels.size();
		}

		public Object getItem(int position) {
			return channels.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			PindaoChannel c = channels.get(position);
			View row = convertView != null ? convertView
					: LayoutInflater.from(DFMHPindaoJiaActivity.this).inflate(R.layout.pindao_jia_item, parent, false);
			((TextView) row.findViewById(R.id.title)).setText(c.title);
			((TextView) row.findViewById(R.id.desc)).setText(c.json.optString("desc"));
			row.findViewById(R.id.loc_area).setVisibility(View.GONE);
			row.findViewById(R.id.jia_num_area).setVisibility(View.GONE);
			boolean added = listCache.findPosition(c.id, c.kind) >= 0;
			((ImageView) row.findViewById(R.id.jia)).setImageResource(added ? R.drawable.home_funcion_selected : R.drawable.jia_selector);
			Bitmap icon = imageCache.loadImage(c.imgId, new BitmapCallback() {
				public void onBitmapLoaded(Bitmap bitmap) {
					if (bitmap != null) notifyDataSetChanged();
				}
			});
			((ImageView) row.findViewById(R.id.logo)).setImageBitmap(icon);
			return row;
		}
	}
}
