/*
 * Lists a channel's members so one can be chosen as manager. loadMembers requests a page, sending
 * a keyword only in search mode, and parseResult appends the answer held in resultJson to members,
 * the list the adapter displays, so updateList only needs to notify. Avatars load asynchronously
 * and are attached to their member by AvatarCallback, which posts a redraw. A long press leads to
 * showMemberMenu, whose button hands the chosen member to ManagerAddMemberClick.
 */
package selnotia.lbbs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.markupartist.android.widget.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequest;
import selnotia.net.HttpRequester;
import selnotia.sns.UserInfoItem;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;

import java.util.ArrayList;

/**
 * Picks a channel member (kind_id from the intent) to make a manager: lists the members a page at
 * a time, or those whose name holds a keyword; a long press offers the choice.
 */
public class LbbsMainMemSetManagerActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbbsMainMemSetManagerActivity-TAG";

	/**
	 * phoneUid is this device's ibg_udid system value, read once in onCreate.
	 */
	String kindId, kind, phoneUid;
	final String actionName = "设置管理员";
	/**
	 * Shared with the adapter built in onCreate, so changes here show once notifyDataSetChanged is
	 * called.
	 */
	final ArrayList<UserInfoItem> members = new ArrayList<UserInfoItem>();
	ArrayAdapter<UserInfoItem> adapter;
	UserInfoItem selectedMember = null;
	HttpRequester requester;
	ImageLoader avatarLoader;
	PullToRefreshListView listView;
	View loadingView;
	EditText searchEdit;
	/**
	 * keyword is sent only while searchMode is on; otherwise an empty keyword is sent.
	 */
	String keyword = null;
	boolean searchMode = false;
	/**
	 * loadMembers returns at once while this is true, so at most one request goes out through it
	 * at a time.
	 */
	boolean loading = false;
	boolean refreshing = false;
	/**
	 * The next page to request; parseResult moves it on by one for each answer with a list.
	 */
	int page = 0;
	final int pageSize = 20;
	/**
	 * The last answer, which parseResult reads.
	 */
	JSONObject resultJson = null;
	final Runnable updateRunnable = new ManagerUpdateRunnable(this);

	/** Shows a member's avatar once it has loaded. */
	class AvatarCallback implements BitmapCallback {
		final LbbsMainMemSetManagerActivity outer = LbbsMainMemSetManagerActivity.this;
		final UserInfoItem member;

		AvatarCallback(UserInfoItem member) {
			this.member = member;
		}

		public void onBitmapLoaded(Bitmap b) {
			// A failed load leaves the member without an avatar.
			if (b == null) return;
			member.avatar = new BitmapDrawableWrapper(b);
			// The redraw is posted through the handler instead of notifying the adapter here.
			handler.post(new ManagerNotifyRunnable(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_set_manager);
		kindId = getIntent().getStringExtra("kind_id");
		kind = getIntent().getStringExtra("kind");
		phoneUid = new ShuijiDbHelper(this).getSystemInfoValue("ibg_udid");
		avatarLoader = new ImageLoader(this, 48, 48);
		requester = new HttpRequester(this);
		requester.setListener(new ManagerSetCallback(this));
		listView = (PullToRefreshListView) findViewById(R.id.lbbs_manager_list);
		loadingView = findViewById(R.id.lbbs_manager_loading);
		searchEdit = (EditText) findViewById(R.id.lbbs_manager_keyword);
		adapter = new ArrayAdapter<UserInfoItem>(this, android.R.layout.simple_list_item_1, members) {
			@Override
			public View getView(int position, View convertView, android.view.ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				UserInfoItem m = getItem(position);
				tv.setText(m.name);
				// A null avatar leaves the row without a left image.
				tv.setCompoundDrawablesWithIntrinsicBounds(m.avatar, null, null, null);
				return tv;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new ManagerLongClickListener(this));
		listView.setOnRefreshListener(new ManagerRefreshListener(this));
		findViewById(R.id.lbbs_manager_search).setOnClickListener(new ManagerSearchClick(this));
		findViewById(R.id.lbbs_manager_refresh).setOnClickListener(new SetManagerRefreshClick(this));
		loadingView.setOnClickListener(new ManagerReloadClick(this));
		loadMembers();
	}

	void setSearchMode(boolean on) {
		searchMode = on;
	}

	void resetPage() {
		page = 0;
		// Clears the shared list and redraws, so the emptied list shows before the next page
		// arrives.
		members.clear();
		adapter.notifyDataSetChanged();
	}

	void loadMembers() {
		if (loading) return;
		loading = true;
		loadingView.setVisibility(View.VISIBLE);
		new HttpRequest(this).request(R.string.lbbs_pindao_mems_url, new ManagerResultCallback(this), "kind_id", kindId,
				"page", page, "page_size", pageSize, "keyword", searchMode ? keyword : "");
	}

	void parseResult() {
		// A null resultJson or a false ret gives no list, so nothing is added and page stays where
		// it is, and the same page is asked for next time.
		JSONArray list = resultJson != null && resultJson.optBoolean("ret") ? resultJson.optJSONArray("list") : null;
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			UserInfoItem m = new UserInfoItem();
			m.uid = o.optString("uid");
			m.name = o.optString("name");
			Bitmap b = avatarLoader.loadBitmap(o.optString("tx_id"), new AvatarCallback(m));
			// A bitmap returned at once is set now; otherwise AvatarCallback sets it when it
			// loads.
			if (b != null) m.avatar = new BitmapDrawableWrapper(b);
			members.add(m);
		}
		// The page advances even when the list is empty: page 2 answered with [] becomes 3.
		if (list != null) page++;
	}

	void updateList() {
		adapter.notifyDataSetChanged();
	}

	void showMemberMenu(int position) {
		// Positions outside members are ignored.
		if (position < 0 || position >= members.size()) return;
		Button set = new Button(this);
		set.setText(actionName + ":" + members.get(position).name);
		set.setOnClickListener(new ManagerAddMemberClick(this, members.get(position)));
		new AlertDialog.Builder(this).setView(set).create().show();
	}
}
