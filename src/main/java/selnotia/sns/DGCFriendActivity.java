package selnotia.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import selnotia.tourism.R;

/**
 * The app's friends page: the friends group's tabs plus entries to friend requests, messages,
 * nearby users and net friends (each with a new-items tip) and a user search. Without a login it
 * shows the login and register buttons instead, and the entries do nothing.
 */
public class DGCFriendActivity extends UserFriendsActivityGroup {
	public static String TAG = "DGCFriendActivity-TAG";

	UserMsgListview msgListView = null;

	View loginArea = null;
	View[] tipViews = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginArea = findViewById(R.id.login_area);
		loginArea.setOnClickListener(new NoopClickListener(this));
		findViewById(R.id.login_btn).setOnClickListener(new DGCFriendLoginClickListener(this));
		findViewById(R.id.register_btn).setOnClickListener(new DGCFriendRegisterClickListener(this));
		findViewById(R.id.search_user_btn).setOnClickListener(new DGCFriendListClickListener(this));

		int[] entries = { R.id.friend_req_btn, R.id.msg_list_btn, R.id.nearby_btn, R.id.net_friends_btn };
		Class[] targets = { UserFriendReqListActivity.class, UserMsgListActivity.class,
				DGCNearbyUsersActivity.class, UserNetFriendsActivity.class };
		tipViews = new View[] { findViewById(R.id.friend_req_tip), findViewById(R.id.msg_list_tip),
				findViewById(R.id.nearby_tip), findViewById(R.id.net_friends_tip) };
		for (int i = 0; i < entries.length; i++) {
			findViewById(entries[i]).setOnClickListener(new DGCFriendOpenClickListener(this, targets[i], i));
		}
	}

	@Override
	int getLayoutId() {
		return R.layout.dgc_friend;
	}

	@Override
	void initTabs() {
		setTabs(new GoodFriendsTabProvider(this), new NetFriendsTabProvider(this),
				new UnknownFriendsTabProvider(this), new MsgTabProvider(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (checkLogin()) {
			msgLoader = msgListView;
			new DgcFriendLoader(this).load();
		}
	}

	boolean isLoggedIn() {
		String phone = db.getSystemInfoValue("login_phone");
		return phone != null && phone.equals(db.getSystemInfoValue("ibg_udid"));
	}

	/** True when logged in; otherwise shows the login area and returns false. */
	boolean checkLogin() {
		boolean login = isLoggedIn();
		loginArea.setVisibility(login ? View.GONE : View.VISIBLE);
		return login;
	}

	void setNewTip(int index, boolean show) {
		if (index >= 0 && index < tipViews.length) {
			tipViews[index].setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/** After the counts, the friend-request and message entries show a tip when new ones wait. */
	@Override
	void refreshFriendsList() {
		super.refreshFriendsList();
		if (friendsJson != null && friendsJson.optBoolean("ret")) {
			setNewTip(0, friendsJson.optInt("req") > 0);
			setNewTip(1, friendsJson.optInt("msg_new") > 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1: back from login or registration.
		if (requestCode == 1) {
			checkLogin();
		}
	}
}
