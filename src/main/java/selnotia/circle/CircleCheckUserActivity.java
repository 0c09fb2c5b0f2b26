/*
 * Loads the pending join requests of a circle for the viewing user and fills four parallel lists
 * (users, phones, row texts, avatars) that CircleRows.avatarAdapter shows. A row tap opens a
 * dialog whose buttons approve, reject, call or open the asker's home page. Answers land in
 * usersJson or resultJson, and updateUsersView applies them. The loading and checking flags turn
 * away a second request of each kind while one is out. A check is held in pendingCheck and posted
 * through the handler; when it succeeds, the matching entry is removed from all four lists at the
 * same index.
 */
package selnotia.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.markupartist.android.widget.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import selnotia.basic.UserStore;
import selnotia.model.UserInfo;
import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.ImageLoader2;
import selnotia.net.HttpRequest;
import selnotia.tourism.R;

/**
 * The requests to join circle "cid" (a tab of CircleViewActivity, for its admins). A tap on one
 * offers to approve it (as a member, or as an admin when the viewer is the creator, userRole 0),
 * to reject it, to call the asker or to open their home page. One check is sent at a time; its
 * result takes the request off the list.
 */
public class CircleCheckUserActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Handler created on the activity's thread; avatar callbacks and queued checks are posted to
	 * it.
	 */
	final Handler handler = new Handler();
	HttpRequest request;
	String circleId, userId;
	int userRole = -1;
	/**
	 * users, phones, rows and avatars are parallel: index i of each describes the same request, so
	 * every add, remove and clear touches all four together.
	 */
	final List<UserInfo> users = new ArrayList<UserInfo>();
	final List<String> phones = new ArrayList<String>();
	final List<String> rows = new ArrayList<String>();
	final List<Drawable> avatars = new ArrayList<Drawable>();
	ImageLoader2 imageLoader;
	ArrayAdapter<String> adapter;
	PullToRefreshListView listView;
	View loadingView;
	AlertDialog popup;
	/**
	 * loading and checking are only set here, never cleared in this class; while set they turn
	 * away new loads or checks.
	 */
	boolean loading = false, refreshing = false, checking = false;
	/**
	 * Holds uid, cid, role and op of the check being sent; updateUsersView reads it to word the
	 * toast and find the row to drop, then clears it.
	 */
	String[] pendingCheck;
	/**
	 * Answers waiting to be shown; updateUsersView handles resultJson first when both are set.
	 */
	JSONObject usersJson, resultJson;
	final Runnable updateRunnable = new CircleCheckUserRefreshTask(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_check_user);
		request = new HttpRequest(this);
		circleId = getIntent().getStringExtra("cid");
		userId = getIntent().getStringExtra("uid");
		UserStore store = new UserStore(this);
		// Without a uid extra, a logged-in user's stored id is used; otherwise userId stays null.
		if (userId == null && store.isLogin()) userId = store.getValue("ibg_udid");
		imageLoader = new ImageLoader2(this);
		adapter = CircleRows.avatarAdapter(this, rows, avatars);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new CheckUserRefreshListener(this));
		loadingView = findViewById(R.id.loading);
		findViewById(R.id.refresh).setOnClickListener(new CircleCheckUserClickListener(this));
		loadUsers();
	}

	void loadUsers() {
		// Only one load at a time; a second call while one is out does nothing.
		if (loading) return;
		loading = true;
		loadingView.setVisibility(View.VISIBLE);
		request.request(R.string.circle_check_users_url, new CircleCheckUserInfoCallback(this), "cid", circleId, "uid", userId);
	}

	void reload() {
		// All four lists are emptied together before asking again, so the list is blank while it
		// loads.
		users.clear();
		phones.clear();
		rows.clear();
		avatars.clear();
		adapter.notifyDataSetChanged();
		loadUsers();
	}

	/** Queues a check: op "1" approves with role ("1" admin, "2" member), op "2" rejects. */
	void checkUser(String uid, String cid, String role, String op) {
		// A second check while one is out is dropped, not queued.
		if (checking) return;
		checking = true;
		pendingCheck = new String[]{uid, cid, role, op};
		handler.post(new CircleCheckUserRunnable(this));
	}

	/** Sends the queued check. */
	void checkUser() {
		if (pendingCheck == null) return;
		String[] c = pendingCheck;
		// The acting user goes as uid and the asker as user_id; c holds uid, cid, role and op in
		// that order.
		request.request(R.string.circle_check_url, new CheckUserJsonCallback(this), "cid", c[1], "uid", userId,
				"user_id", c[0], "role", c[2], "op", c[3]);
	}

	/** Shows a check's result (taking the request off the list) or the loaded requests. */
	void updateUsersView() {
		if (resultJson != null) {
			JSONObject r = resultJson;
			// Cleared first, so a later call without a new result falls through to showing
			// usersJson instead of repeating this toast.
			resultJson = null;
			boolean ok = r.optBoolean("ret");
			// On success the text depends on op: "2" reads as rejected, anything else as approved.
			Toast.makeText(this, ok ? ("2".equals(pendingCheck[3]) ? "已拒绝" : "已通过") : r.optString("msg", "操作失败"),
					Toast.LENGTH_SHORT).show();
			// Only on success, the first user whose uid matches the check's is removed from all
			// four lists at the same index.
			for (int i = 0; ok && i < users.size(); i++) {
				if (users.get(i).uid.equals(pendingCheck[0])) {
					users.remove(i);
					phones.remove(i);
					rows.remove(i);
					avatars.remove(i);
					break;
				}
			}
			// Clearing the held check makes checkUser() do nothing if it runs again.
			pendingCheck = null;
			adapter.notifyDataSetChanged();
			return;
		}
		if (usersJson == null || !usersJson.optBoolean("ret")) {
			Toast.makeText(this, usersJson == null ? "加载失败" : usersJson.optString("msg", "加载失败"), Toast.LENGTH_SHORT).show();
			return;
		}
		// -1 when the answer carries no role.
		userRole = usersJson.optInt("role", -1);
		users.clear();
		phones.clear();
		rows.clear();
		avatars.clear();
		JSONArray list = usersJson.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			UserInfo u = new UserInfo();
			u.uid = o.optString("uid");
			u.name = o.optString("name");
			// A tx_id of "0", which is also the default when the field is missing, means no
			// avatar, and that row's slot holds null.
			u.txId = o.optString("tx_id", "0");
			users.add(u);
			phones.add(o.optString("phone"));
			rows.add(u.name + " 申请加入");
			// Each avatar starts from the loader's immediate result; its callback is created for
			// row i but finds the row again by user later.
			avatars.add(u.txId.equals("0") ? null : new BitmapDrawableWrapper(imageLoader.loadAvatar(u.txId, new CircleCheckUserAdapterOwner(i))));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the pull-to-refresh header, so rows map to users at position - 1; for
		// example, position 3 opens users.get(2).
		if (position < 1 || position > users.size()) return;
		UserInfo u = users.get(position - 1);
		LinearLayout box = new LinearLayout(this);
		box.setOrientation(LinearLayout.VERTICAL);
		CircleRows.button(box, "通过", new CircleCheckUserRoleDialogClick(this, "“" + u.name + "”加入后的用户组：", u));
		CircleRows.button(box, "拒绝", new CircleCheckUserRejectClick(this, u));
		CircleRows.button(box, "打电话", new CircleCheckUserCallClick(this, phones.get(position - 1)));
		CircleRows.button(box, "查看主页", new CircleCheckUserOpenHomeClick(this, u));
		CircleRows.button(box, "关闭", new CircleCheckUserDismissClick(this));
		popup = new AlertDialog.Builder(this).setTitle(u.name).setView(box).create();
		popup.show();
	}

	/** Puts a loaded avatar on its row and refreshes the list on the main thread. */
	class CircleCheckUserAdapterOwner implements BitmapCallback {
		final CircleCheckUserActivity activity = CircleCheckUserActivity.this;
		final int index;
		final UserInfo user;

		CircleCheckUserAdapterOwner(int index) {
			this.index = index;
			// The user is captured now, because removals shift indexes before the bitmap arrives.
			this.user = users.get(index);
		}

		@Override
		public void onBitmapLoaded(Bitmap b) {
			// Looks the user up again; if the request has been removed, i is -1 and no slot
			// changes.
			int i = users.indexOf(user);
			if (b != null && i >= 0 && i < avatars.size()) avatars.set(i, new BitmapDrawableWrapper(b));
			// The list refresh is posted to the handler even when no slot changed.
			handler.post(new CircleCheckUserAdapterRefresher(this));
		}
	}
}
