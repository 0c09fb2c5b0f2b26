/*
 * Loads one circle's members and the viewer's role, and keeps three parallel lists, users, rows
 * and avatars, in step index by index for the ArrayAdapter from CircleRows.avatarAdapter.
 * loadUsers and search ask the same URL, the search adding a keyword. updateUsersView takes the
 * role and may offer a card, then renderUsers rebuilds the lists from usersJson. Each member's
 * menu builds its buttons from myRole and the member's role. changeRole sends a role change or
 * removal, and RoleCallback either reloads the list or patches the member's row in place.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.markupartist.android.widget.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import selnotia.basic.UserStore;
import selnotia.model.CircleUser;
import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.ImageLoader2;
import selnotia.net.HttpRequest;
import selnotia.tourism.R;

/**
 * The members of circle "cid" (a tab of CircleViewActivity) with their roles (0 creator, 1 admin,
 * 2 member). A tap on a member offers their home page, a message or an SMS; admins may also
 * remove members, and the creator set them admin or member. myRole is the viewer's own role; a viewer without a
 * card is offered to make one.
 */
public class CircleUsersActivity extends Activity implements AdapterView.OnItemClickListener {
	final Handler handler = new Handler();
	HttpRequest request;
	String circleId, udid, imgId, keyword = "";
	/**
	 * Defaults to 2, a plain member, so no admin buttons show until an answer gives the role.
	 */
	int myRole = 2;
	/**
	 * Index i of users, rows and avatars is the same member; the three are always cleared and
	 * filled together.
	 */
	final List<CircleUser> users = new ArrayList<CircleUser>();
	final List<String> rows = new ArrayList<String>();
	final List<Drawable> avatars = new ArrayList<Drawable>();
	ImageLoader2 imageLoader;
	ArrayAdapter<String> adapter;
	PullToRefreshListView listView;
	View loadingView;
	EditText searchInput;
	AlertDialog actionDialog;
	/**
	 * changeRole reads forceAdd once and clears it, so it applies to a single call.
	 */
	boolean loading = false, busy = false, fetching = false, refreshing = false, forceAdd = false, cardAsked = false;
	JSONObject usersJson;
	final Runnable updateRunnable = new CircleUsersRefreshTask(this);
	final Runnable usersRunnable = new CircleUsersDoneRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_users);
		request = new HttpRequest(this);
		circleId = getIntent().getStringExtra("cid");
		imgId = getIntent().getStringExtra("img_id");
		udid = getIntent().getStringExtra("uid");
		UserStore store = new UserStore(this);
		if (udid == null && store.isLogin()) udid = store.getValue("ibg_udid");
		imageLoader = new ImageLoader2(this);
		// The adapter holds rows and avatars themselves, so they are changed in place and then
		// notified.
		adapter = CircleRows.avatarAdapter(this, rows, avatars);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new CircleUsersRefreshListener(this));
		loadingView = findViewById(R.id.loading);
		searchInput = (EditText) findViewById(R.id.circle_users_keyword);
		findViewById(R.id.search).setOnClickListener(new CircleUsersSearchClickListener(this));
		findViewById(R.id.refresh).setOnClickListener(new CircleUsersRefreshClickListener(this));
		findViewById(R.id.circle_users_info).setOnClickListener(new CircleUsersInfoClickListener(this));
		((selnotia.widget.CSShareLayout) findViewById(R.id.circle_users_share)).setShareInfo(new CircleUsersPortalProvider(this));
		loadUsers();
	}

	void clearList() {
		users.clear();
		rows.clear();
		avatars.clear();
		adapter.notifyDataSetChanged();
	}

	void loadUsers() {
		if (loading) return;
		loading = true;
		loadingView.setVisibility(View.VISIBLE);
		// No keyword, so the whole member list.
		request.request(R.string.circle_users_url, new CircleUsersInfoCallback(this), "cid", circleId, "uid", udid);
	}

	void fetchUsers() {
		clearList();
		loadUsers();
	}

	/** Lists the members whose name holds the keyword. */
	void search(String key) {
		if (busy) return;
		busy = true;
		// Same URL as the full list, with keyword added.
		request.request(R.string.circle_users_url, new CircleUsersDataCallback(this), "cid", circleId, "uid", udid,
				"keyword", key);
	}

	/** Takes the viewer's role from the answer, offers a card to one without, and lists. */
	void updateUsersView() {
		if (usersJson != null && usersJson.optBoolean("ret")) {
			// A missing role falls back to 2, so an answer without it shows no admin buttons.
			myRole = usersJson.optInt("role", 2);
			// has_card defaults to true, so only an explicit false prompts, and cardAsked keeps it
			// to once.
			if (!usersJson.optBoolean("has_card", true) && !cardAsked) {
				cardAsked = true;
				new AlertDialog.Builder(this).setTitle("还没有名片").setMessage("填写名片后，圈子成员可以看到您的名字和电话。")
						.setPositiveButton("去填写", new CircleUsersMyCardListener(this))
						.setNegativeButton("以后再说", new CircleUsersNoOpListener(this)).create().show();
			}
		}
		// Runs even when the answer failed; renderUsers then shows the toast.
		renderUsers();
	}

	void renderUsers() {
		if (usersJson == null || !usersJson.optBoolean("ret")) {
			Toast.makeText(this, usersJson == null ? "加载失败" : usersJson.optString("msg", "加载失败"), Toast.LENGTH_SHORT).show();
			return;
		}
		// All three lists are cleared before the refill so they stay the same length.
		users.clear();
		rows.clear();
		avatars.clear();
		JSONArray list = usersJson.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject r = list.optJSONObject(i);
			CircleUser u = new CircleUser();
			u.uid = r.optString("uid");
			u.name = r.optString("name");
			u.phone = r.optString("phone");
			u.role = r.optInt("role", 2);
			u.txId = r.optString("tx_id", "0");
			users.add(u);
			// Name plus a creator or admin suffix; plain members get none.
			rows.add(u.name + (u.role == 0 ? "（创建人）" : u.role == 1 ? "（管理员）" : ""));
			String tx = u.txId;
			// tx_id "0" gives a null avatar, so the row has no icon. The callback is made after
			// users.add, since its constructor reads users.get(i).
			avatars.add(tx.equals("0") ? null : new BitmapDrawableWrapper(imageLoader.loadAvatar(tx, new CircleUsersAdapterOwner(i))));
		}
		adapter.notifyDataSetChanged();
	}

	/** Asks first; CircleUsersRemoveConfirmListener then checks who may remove whom. */
	void removeUser(CircleUser user) {
		new AlertDialog.Builder(this).setTitle("移除成员").setMessage("把“" + user.name + "”移出圈子？")
				.setPositiveButton("确定", new CircleUsersRemoveConfirmListener(this, user))
				.setNegativeButton("取消", new CircleUsersNoOpListener(this)).create().show();
	}

	/**
	 * op "1" gives the member the role ("1" admin, "2" member), op "2" removes them. A removal
	 * (forceAdd) loads the list again; a role change is shown in place.
	 */
	void changeRole(String uid, String cid, String role, String op) {
		// Captured into the callback before being cleared, so a later call cannot change this
		// request's reload choice.
		final boolean reload = forceAdd;
		forceAdd = false;
		// uid is the viewer (udid) and user_id the member being changed.
		request.request(R.string.circle_user_role_url, new RoleCallback(uid, reload), "cid", cid, "uid", udid, "user_id", uid, "role", role, "op", op);
	}

	/** The answer to a role change or removal. */
	class RoleCallback implements selnotia.net.JsonCallback {
		final String uid;
		final boolean reload;

		RoleCallback(String uid, boolean reload) {
			this.uid = uid;
			this.reload = reload;
		}

		@Override
		public void onResult(JSONObject json) {
			CircleUsersActivity activity = CircleUsersActivity.this;
			boolean ok = json.optBoolean("ret");
			Toast.makeText(activity, ok ? "已修改" : json.optString("msg", "修改失败"), Toast.LENGTH_SHORT).show();
			// On failure nothing in the list changes.
			if (!ok) return;
			if (reload) {
				fetching = true;
				handler.post(new CircleUsersLoadRunnable(activity));
				return;
			}
			// Patches every entry with this uid; the new role comes from the answer and stays as
			// it was when absent.
			for (int i = 0; i < users.size(); i++) {
				CircleUser u = users.get(i);
				if (u.uid.equals(uid)) {
					u.role = json.optInt("role", u.role);
					rows.set(i, u.name + (u.role == 1 ? "（管理员）" : ""));
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header row; position p opens users[p - 1].
		if (position < 1 || position > users.size()) return;
		final CircleUser u = users.get(position - 1);
		LinearLayout box = new LinearLayout(this);
		box.setOrientation(LinearLayout.VERTICAL);
		CircleRows.button(box, "查看主页", new CircleUserOpenHomeListener(this, u));
		CircleRows.button(box, "发私信", new CircleUserOpenMsgListener(this, u));
		CircleRows.button(box, "发短信", new CircleUsersSmsClickListener(this, u));
		// Only the creator (myRole 0) sees role buttons: set admin for a member (2) and set member
		// for an admin (1), so a creator row gets neither. Both the creator and admins see the
		// remove button.
		if (myRole == 0 && u.role == 2)
			CircleRows.button(box, "设为管理员", new RoleButtonListener("设为管理员？", new CircleUsersSetAdminYesListener(this, u)));
		if (myRole == 0 && u.role == 1)
			CircleRows.button(box, "设为普通成员", new RoleButtonListener("设为普通成员？", new CircleUsersSetUserYesListener(this, u)));
		if (myRole == 0 || myRole == 1) CircleRows.button(box, "移出圈子", new CircleUsersRemoveClickListener(this, u));
		actionDialog = new AlertDialog.Builder(this).setTitle(u.name).setView(box).setNegativeButton("取消", null).create();
		actionDialog.show();
	}

	/** A role button of the menu: closes the menu and asks to confirm. */
	class RoleButtonListener implements View.OnClickListener {
		final String title;
		final android.content.DialogInterface.OnClickListener yes;

		RoleButtonListener(String title, android.content.DialogInterface.OnClickListener yes) {
			this.title = title;
			this.yes = yes;
		}

		@Override
		public void onClick(View v) {
			// Closing the menu first leaves only the confirm dialog open.
			actionDialog.dismiss();
			confirm(title, yes);
		}
	}

	void confirm(String title, android.content.DialogInterface.OnClickListener yes) {
		new AlertDialog.Builder(this).setTitle(title).setPositiveButton("确定", yes).setNegativeButton("取消", null).create().show();
	}

	/** Puts a loaded avatar on its row and refreshes the list on the main thread. */
	class CircleUsersAdapterOwner implements BitmapCallback {
		final CircleUsersActivity activity = CircleUsersActivity.this;
		final int index;
		final CircleUser user;

		CircleUsersAdapterOwner(int index) {
			this.index = index;
			this.user = users.get(index);
		}

		@Override
		public void onBitmapLoaded(Bitmap b) {
			// Finds the member again with indexOf rather than trusting index, since the lists may
			// have been rebuilt; -1 or an index past avatars skips the set.
			int i = users.indexOf(user);
			if (b != null && i >= 0 && i < avatars.size()) avatars.set(i, new BitmapDrawableWrapper(b));
			// The refresh is posted even when no avatar was set.
			handler.post(new CircleUsersAdapterRefresher(this));
		}
	}
}
