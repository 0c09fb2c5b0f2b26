/*
 * Lists users in a pull-to-refresh list: either those who asked to be the user's friend or, in
 * search mode, the users matching searchKeyword, loaded pageSize at a time. loadData sends the
 * page request, and refreshList appends the parsed users to users and rebuilds the NetFriendItem
 * rows that UserNetFriendAdapter shows. stopLoading hides the progress view and, when no users are
 * held, shows the empty text. Tapping a user opens a dialog leading to their home page or to
 * handleRequest, whose reply HandleResultCallback reports.
 */
package selnotia.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.markupartist.android.widget.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.image.BitmapCallback;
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
 * Finding people: lists the users who asked to be the user's friend, or, after a search, the
 * users whose name or UID matches. Tapping one offers their home page, or to accept (send) or
 * refuse a friend request.
 */
public class UserListActivity extends Activity implements AdapterView.OnItemClickListener {
	public static String TAG = "UserListActivity-TAG";

	ShuijiDbHelper db = null;
	ImageLoader2 imageLoader = null;
	/**
	 * This is the current user's id. When it is absent, every request sends an empty uid.
	 */
	String myUid = null;

	PullToRefreshListView pullListView = null;
	EditText searchInput = null;
	TextView emptyView = null;
	View loadingView = null;

	/**
	 * users accumulates every page loaded since the last resetPage. rows mirrors it one to one for
	 * the adapter and is rebuilt on each refreshList.
	 */
	List<UserInfoItem> users = null;
	UserNetFriendAdapter adapter = null;
	List<NetFriendItem> rows = null;

	/**
	 * page is the next page to ask for, or -2 once a short page has shown there are no more.
	 */
	boolean searchMode = false;
	String searchKeyword = null;
	int page = 0;
	int pageSize = 20;
	/**
	 * While requesting is set, loadData returns without sending anything.
	 */
	boolean loading = false;
	boolean requesting = false;
	boolean pullRefresh = false;

	/**
	 * jsonData holds the request-list reply and searchResult the search reply; refreshList picks
	 * one of them by searchMode.
	 */
	JSONObject jsonData = null;
	JSONObject searchResult = null;
	final Handler handler = new Handler();
	final Runnable updateRunnable = new UserListLoadDoneRunnable(this);
	final Runnable searchDoneRunnable = new UserListLoadDoneRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sns_user_list);
		db = new ShuijiDbHelper(this);
		myUid = db.getSystemInfoValue("ibg_udid");
		imageLoader = new ImageLoader2(this);

		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_area);
		titleLayout.setTitle("找人");
		titleLayout.setRefreshListener(new UserListRetryListener(this));
		titleLayout.showButtons(true, true, false);

		searchInput = (EditText) findViewById(R.id.search_input);
		findViewById(R.id.search).setOnClickListener(new UserListSearchClickListener(this));
		pullListView = (PullToRefreshListView) findViewById(R.id.list);
		pullListView.setOnRefreshListener(new UserListRefreshListener(this));
		pullListView.setOnItemClickListener(this);
		emptyView = (TextView) findViewById(R.id.empty);
		loadingView = findViewById(R.id.loading);

		loadData();
	}

	void setSearchMode(boolean search) {
		searchMode = search;
	}

	/**
	 * Call this before a new search or a reload from the start. It clears the users and lifts the
	 * -2 end marker so loadData asks again.
	 */
	void resetPage() {
		page = 0;
		users = null;
	}

	/** Requests users who asked for friendship, or in search mode the users matching the keyword. */
	void loadData() {
		// page -2 means the last page has already arrived, so no further request is sent.
		if (requesting || page == -2) return;
		requesting = true;
		loading = true;
		loadingView.setVisibility(View.VISIBLE);
		HttpRequest request = new HttpRequest(this);
		String uid = myUid != null ? myUid : "";
		if (searchMode) {
			// begin is the offset of the first user wanted: page 2 with pageSize 20 asks from
			// begin 40.
			request.request(R.string.sns_user_search_url, new UserListJsonLogCallback(this), "uid", uid,
					"key", searchKeyword, "begin", page * pageSize, "plen", pageSize);
		} else {
			request.request(R.string.sns_user_list_url, new UserListDataCallback(this), "uid", uid,
					"begin", page * pageSize, "plen", pageSize);
		}
	}

	/** Adds the users of the answer (the search answer in search mode) and shows them. */
	void refreshList() {
		JSONObject json = searchMode ? searchResult : jsonData;
		try {
			// getBoolean throws when ret is missing. The catch only logs, and the rows below are
			// still rebuilt from the users already held.
			if (json != null && json.getBoolean("ret")) {
				JSONArray list = json.getJSONArray("list");
				if (users == null) users = new ArrayList<UserInfoItem>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject o = list.getJSONObject(i);
					UserInfoItem item = new UserInfoItem();
					// The reply's name goes into nick and its tx_id into name. The row builder
					// below reads them back in that same crossed way, with defaults of an
					// anonymous name and "0".
					item.uid = o.getString("uid");
					item.nick = o.optString("name", "匿名用户");
					item.name = o.optString("tx_id", "0");
					users.add(item);
				}
				// A full page moves on to the next page, and a short page ends paging. With
				// pageSize 20, getting 20 users on page 0 sets page to 1; getting 7 sets it to -2,
				// and loadData stops asking.
				page = list.length() < pageSize ? -2 : page + 1;
			} else if (json != null) {
				// A reply with ret false shows the server's msg in a toast and leaves users as
				// they were.
				Toast.makeText(this, "获取用户失败" + json.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Logger.log(TAG, "" + e.getMessage());
		}
		// rows are rebuilt from all users, not only the new page, so each call starts an avatar
		// load for every row whose tx_id is not "0".
		rows = new ArrayList<NetFriendItem>();
		for (int i = 0; users != null && i < users.size(); i++) {
			UserInfoItem user = users.get(i);
			NetFriendItem row = new NetFriendItem();
			row.uid = user.uid;
			row.name = user.nick;
			row.txId = user.name;
			if (!row.txId.equals("0")) {
				imageLoader.load(row.txId, new AdapterOwner(row));
			}
			rows.add(row);
		}
		// A new adapter is set on every call, built over the freshly rebuilt rows.
		adapter = new UserNetFriendAdapter(this, rows);
		pullListView.setAdapter(adapter);
		// Stopping the pull-to-refresh is posted through the handler rather than run inline.
		handler.post(new UserListStopRefresh(this));
	}

	void updateEmptyState() {
		// The empty text depends on the mode: a no-match text while searching, otherwise a hint
		// that there are no requests and the user can try searching.
		boolean empty = users == null || users.size() == 0;
		emptyView.setText(searchMode ? "没有找到相关用户" : "暂无好友请求，试试搜索");
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	void stopLoading() {
		loadingView.setVisibility(View.GONE);
		// The empty view is touched only when no users are held; once users are held it keeps
		// whatever visibility it had.
		if (users == null || users.size() == 0) {
			updateEmptyState();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		// Header views shift the positions, so a tap on a header gives a negative index and is
		// ignored.
		int index = pos - pullListView.getHeaderViewsCount();
		if (users == null || index < 0 || index >= users.size()) return;
		UserInfoItem item = users.get(index);
		// The dialog offers three buttons, home page, add friend and refuse, and each is given the
		// tapped user.
		new AlertDialog.Builder(this).setTitle(item.nick)
				.setNeutralButton("主页", new UserListItemClickListener(this, item))
				.setPositiveButton("加为好友", new UserListAcceptRequestListener(this, item))
				.setNegativeButton("拒绝", new UserListRejectRequestListener(this, item))
				.create().show();
	}

	/**
	 * Action 1 accepts the user's request, or sends one when there is none; 2 refuses it.
	 */
	void handleRequest(String uid, int action) {
		// type is always 2 here, and the other user is named by from_uid rather than by a flow id.
		new HttpRequest(this).request(R.string.sns_friend_req_handle_url, new HandleResultCallback(),
				"uid", myUid != null ? myUid : "", "from_uid", uid, "action", action, "type", 2);
	}

	class HandleResultCallback implements selnotia.net.JsonCallback {
		@Override
		public void onResult(JSONObject json) {
			// ret false shows the server's msg. sent true means a new request went out, and the
			// dialog offers the user's own card. Otherwise the reply's action tells whether the
			// request was accepted (1) or refused.
			if (!json.optBoolean("ret")) {
				Toast.makeText(UserListActivity.this, "操作失败" + json.optString("msg"), Toast.LENGTH_SHORT).show();
			} else if (json.optBoolean("sent")) {
				new AlertDialog.Builder(UserListActivity.this).setTitle("已发送好友请求，对方可以查看您的名片")
						.setPositiveButton("我的名片", new UserListOpenCardListener(UserListActivity.this))
						.setNegativeButton("关闭", null).create().show();
			} else {
				Toast.makeText(UserListActivity.this, json.optInt("action") == 1 ? "已接受" : "已拒绝",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** Puts a loaded avatar on its row and redraws the list. */
	class AdapterOwner implements BitmapCallback {
		final UserListActivity activity = UserListActivity.this;
		final NetFriendItem row;

		AdapterOwner(NetFriendItem row) {
			this.row = row;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap) {
			// A failed load leaves the row without an avatar.
			if (bitmap == null) return;
			row.avatar = new BitmapDrawableWrapper(bitmap);
			// The redraw is posted through the handler so that it runs on the main thread, where
			// the activity created the handler.
			handler.post(new UserListAdapterRefreshRunnable(this));
		}
	}
}
