/*
 * Lists groups of channels the user can add. The groups come from JSON kept in the store under
 * tabListKey: onCreate shows them at once when the key has a value and fetches a fresh copy in the
 * background for the next visit. Otherwise it fetches first and shows the groups in
 * loadUserPindaoJia's callback. showGroups turns each group into PindaoListItem entries, marked
 * added when the channel is already in PindaoListCache's local list, and sets a GroupAdapter whose
 * open groups show an inner PindaoListAdapter. saveChanges writes the local list, then backs it
 * up.
 */
package selnotia.pindao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.basic.UserStore;
import selnotia.net.HttpRequester;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;
import selnotia.util.BackgroundTask;
import selnotia.util.ViewUtil;

import java.util.ArrayList;

/**
 * Channels to add, in groups that open and close on a tap. The add mark on a row puts the channel
 * into the user's list or takes it out; closing the screen saves the list and backs it up.
 * The groups are kept under tabListKey, so the screen opens with the last ones at once.
 */
public class DGCPindaoJiaActivity extends Activity {
	public static String TAG = "DGCPindaoJiaActivity-TAG";
	/**
	 * Store key of the last tab-list answer; showGroups reads it and the fetch keeps it.
	 */
	public static String tabListKey = "dgc-pindao-jia-tab-list";

	ListView listView = null;
	BaseAdapter adapter = null;
	View loginView = null;
	InfoDbHelper db = null;
	PindaoListCache listCache = null;
	final ArrayList<PindaoGroup> groups = new ArrayList<PindaoGroup>();

	/** Fetches the groups and keeps them under tabListKey; onSuccess runs once they are kept. */
	public static void loadUserPindaoJia(HttpRequester requester, Runnable onSuccess) {
		// Set before the request because HttpRequester reports to its single current listener; a
		// later setListener on the same requester replaces this one.
		requester.setListener(new PindaoJiaTabJsonListener(requester, onSuccess));
		// The uid sent is the stored ibg_udid value.
		requester.request(R.string.pindao_tab_list_url, "uid", requester.getDbHelper().getSystemInfoValue("ibg_udid"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgc_pindao_jia);

		listView = (ListView) findViewById(R.id.jia_list);
		loginView = findViewById(R.id.jia_login);
		findViewById(R.id.jia_back).setOnClickListener(new DGCPindaoJiaBackListener(this));
		findViewById(R.id.jia_close).setOnClickListener(new PindaoJiaCloseClickListener(this));
		findViewById(R.id.jia_search).setOnClickListener(new PindaoJiaSearchClickListener(this));
		loginView.setOnClickListener(new PindaoJiaLoginClickListener(this));

		db = new InfoDbHelper(this);
		listCache = new PindaoListCache(this, db, null, false, null, null);
		// Built on the same InfoDbHelper as the list cache, since HttpRequester uses an
		// InfoDbHelper as it is, so both read and write one store.
		HttpRequester requester = new HttpRequester(db);

		if (showGroups()) {
			// Shown from the kept groups; a fresh copy is fetched for the next time.
			listView.post(new DGCPindaoJiaTaskStarter(this,
					new BackgroundTask(new DgcPindaoJiaLoadRunnable(this, requester), null)));
		} else {
			loadUserPindaoJia(requester, new Runnable() {
				public void run() {
					showGroups();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so coming back after signing in hides the login row.
		loginView.setVisibility(new UserStore(this).isLogin() ? View.GONE : View.VISIBLE);
	}

	/** Builds the groups from the kept answer and shows them; false when none is kept. */
	boolean showGroups() {
		JSONArray list = null;
		try {
			// A missing or unparsable value throws here; the exception is swallowed and list stays
			// null.
			list = new JSONObject(db.getSystemInfoValue(tabListKey)).optJSONArray("list");
		} catch (Exception e) {
		}
		// false tells onCreate to fetch before anything is shown.
		if (list == null) return false;
		groups.clear();
		for (int i = 0; i < list.length(); i++) {
			JSONObject g = list.optJSONObject(i);
			PindaoGroup group = new PindaoGroup();
			group.title = g.optString("title");
			JSONArray items = g.optJSONArray("list");
			for (int j = 0; items != null && j < items.length(); j++) {
				PindaoChannel c = new PindaoChannel(null, items.optJSONObject(j), false);
				// added reflects the local list when the groups are built: a channel found under
				// its id and kind starts with the added mark.
				group.items.add(new PindaoListItem(c, listCache.findPosition(c.id, c.kind) >= 0));
			}
			groups.add(group);
		}
		adapter = new GroupAdapter();
		// The adapter is built here but attached from a runnable posted to the list view, which
		// runs on the main thread.
		listView.post(new PindaoJiaSetAdapterRunnable(this));
		return true;
	}

	/** Saves the list locally and backs it up to the server. */
	void saveChanges() {
		listCache.saveLocalList();
		listCache.backupToNetwork();
	}

	static class PindaoGroup {
		String title = null;
		/**
		 * Groups start closed; getView fills and shows the channel list only while this is true.
		 */
		boolean expanded = false;
		ArrayList<PindaoListItem> items = new ArrayList<PindaoListItem>();
	}

	class GroupAdapter extends BaseAdapter {
		final DGCPindaoJiaActivity activity = DGCPindaoJiaActivity.this;

		public int getCount() {
			return groups.size();
		}

		public Object getItem(int position) {
			return groups.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			PindaoGroup group = groups.get(position);
			// Each row is inflated fresh rather than reused, so its open or closed state always
			// comes from the group's flag.
			View row = LayoutInflater.from(activity).inflate(R.layout.pindao_jia_group, null);
			TextView title = (TextView) row.findViewById(R.id.group_title);
			// A closed group titled "Food" shows "Food ▼"; an open one shows "Food ▲".
			title.setText(group.title + (group.expanded ? " ▲" : " ▼"));
			title.setOnClickListener(new PindaoJiaToggleClickListener(this, group));
			ListView list = (ListView) row.findViewById(R.id.group_list);
			if (group.expanded) {
				list.setAdapter(new PindaoListAdapter(activity, group.items, listCache));
				list.setOnItemClickListener(new PindaoJiaItemClickListener(this, group));
				list.setVisibility(View.VISIBLE);
				// The inner list is sized by ViewUtil.setListViewHeight after its adapter is set,
				// because it sits inside a row of the outer list.
				ViewUtil.setListViewHeight(list);
			}
			return row;
		}
	}

	class PindaoListAdapter extends BaseAdapter {
		static final String TAG = "PindaoListAdapter-TAG";
		final Context context;
		final ArrayList<PindaoListItem> items;
		final PindaoListCache manager;
		/** Set while an add or remove runs, so a second tap then is ignored. */
		boolean busy = false;

		PindaoListAdapter(Context context, ArrayList<PindaoListItem> items, PindaoListCache manager) {
			this.context = context;
			this.items = items;
			this.manager = manager;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView title;
			ImageView logo;
			ImageView jia;
		}

		void setFavoriteState(ViewHolder holder, boolean added) {
			// The selected image marks a channel already in the list; the selector marks one that
			// can still be added.
			holder.jia.setBackgroundResource(added ? R.drawable.home_funcion_selected : R.drawable.jia_selector);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			PindaoListItem item = items.get(position);
			View row = LayoutInflater.from(context).inflate(R.layout.pindao_jia_item, null);
			ViewHolder holder = new ViewHolder();
			holder.title = (TextView) row.findViewById(R.id.title);
			holder.logo = (ImageView) row.findViewById(R.id.logo);
			holder.jia = (ImageView) row.findViewById(R.id.jia);
			// The location and add-count areas of the shared row layout are not used on this
			// screen.
			row.findViewById(R.id.loc_area).setVisibility(View.GONE);
			row.findViewById(R.id.jia_num_area).setVisibility(View.GONE);
			holder.title.setText(item.pindao.title);
			((TextView) row.findViewById(R.id.desc)).setText(item.pindao.json != null ? item.pindao.json.optString("desc") : "");
			holder.logo.setBackgroundResource(R.drawable.chanel_picture_nature);
			setFavoriteState(holder, item.added);
			// The whole add area takes the tap; the listener gets the position and the holder so
			// it can update the mark on this row.
			row.findViewById(R.id.jia_area).setOnClickListener(new PindaoJiaFavoriteClickListener(this, position, holder));
			return row;
		}
	}
}
