/*
 * Shows the friend requests sent to the current user in a pull-to-refresh list and lets the user
 * answer each one. loadRequests asks sns_friend_req_list_url for the requests, and
 * updateRequestList turns the reply held in reqJson into UserMakeFriendReq rows. Tapping a row
 * opens a dialog whose buttons go to listeners holding that request, and handleRequest posts an
 * answer to sns_friend_req_handle_url. updateListData then reads the reply held in listJson,
 * removes the answered row and updates the count in the title. Avatars load through ImageLoader2,
 * and each one that arrives redraws the list through the handler.
 */
package selnotia.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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
 * Friend requests sent to the user. Tapping one offers to accept or refuse it; an answered
 * request leaves the list.
 */
public class UserFriendReqListActivity extends Activity implements AdapterView.OnItemClickListener {
	public static String TAG = "UserFriendReqListActivity-TAG";

	ShuijiDbHelper db = null;
	ImageLoader2 imageLoader = null;
	Drawable defaultAvatar = null;
	String uid = null;

	TitleLayout titleLayout = null;
	PullToRefreshListView listView = null;
	View loadingView = null;
	View loadResultView = null;
	TextView retInfoText = null;

	List<UserMakeFriendReq> requests = null;
	UserMakeFriendReqAdapter friendAdapter = null;

	/**
	 * loading makes loadRequests return while it is set, and loadingData does the same for
	 * handleRequest, so only one request of each kind is out at a time. pullRefreshing keeps the
	 * full-screen loading view hidden.
	 */
	boolean loading = false;
	boolean loadingData = false;
	boolean pullRefreshing = false;

	/**
	 * These are the replies read by updateRequestList and updateListData; a null reply is treated
	 * as a failure.
	 */
	JSONObject reqJson = null;
	JSONObject listJson = null;
	final Handler handler = new Handler();
	final Runnable refreshDoneTask = new FriendReqRefreshDoneTask(this);
	final Runnable loadDoneTask = new FriendReqLoadDoneTask(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_comm_pull2refresh);
		db = new ShuijiDbHelper(this);
		// This is the current user's id. When it is absent, both requests send an empty uid.
		uid = db.getSystemInfoValue("ibg_udid");
		imageLoader = new ImageLoader2(this);
		// One default avatar drawable is shared by every row until that row's own avatar loads.
		defaultAvatar = new BitmapDrawableWrapper(imageLoader.loadResource(R.drawable.nm));

		titleLayout = (TitleLayout) findViewById(R.id.title_area);
		titleLayout.setTitle("好友请求");
		titleLayout.setRefreshListener(new FriendReqRefreshClickListener(this));
		titleLayout.showButtons(true, true, false);

		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setOnRefreshListener(new FriendReqPullRefreshListener(this));
		listView.setOnItemClickListener(this);
		loadingView = findViewById(R.id.loading);
		loadResultView = findViewById(R.id.load_result);
		retInfoText = (TextView) findViewById(R.id.ret_info);
		findViewById(R.id.refresh).setOnClickListener(new FriendReqReloadClickListener(this));

		loadRequests();
	}

	void resetState() {
		requests = null;
		friendAdapter = null;
	}

	void loadRequests() {
		// A second call while a load is out returns at once, so tapping refresh during a pull
		// refresh does not send a duplicate request.
		if (loading) return;
		loading = true;
		loadResultView.setVisibility(View.GONE);
		if (!pullRefreshing) loadingView.setVisibility(View.VISIBLE);
		new HttpRequest(this).request(R.string.sns_friend_req_list_url, new FriendReqDataCallback(this),
				"uid", uid != null ? uid : "");
	}

	/** Builds the request rows from reqJson; a failed reply is shown in place of the list. */
	void updateRequestList() {
		try {
			// getBoolean throws when ret is missing, and that exception only reaches the catch
			// below.
			if (reqJson != null && reqJson.getBoolean("ret")) {
				JSONArray list = reqJson.getJSONArray("list");
				// Each successful reply builds a fresh list, so the rows shown are exactly what
				// the server returned, not a merge.
				requests = new ArrayList<UserMakeFriendReq>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject o = list.getJSONObject(i);
					UserMakeFriendReq req = new UserMakeFriendReq();
					req.flowId = o.getString("flow_id");
					req.userId = o.getString("uid");
					// name defaults to an anonymous placeholder, and tx_id defaults to "0", which
					// means there is no avatar to load.
					req.userName = o.optString("name", "匿名用户");
					req.txId = o.optString("tx_id", "0");
					req.type = o.getInt("type");
					req.time = o.optLong("time");
					req.defaultAvatar = defaultAvatar;
					// Only rows with a tx_id other than "0" start an avatar load; the rest keep
					// defaultAvatar.
					if (!req.txId.equals("0")) {
						imageLoader.load(req.txId, new FriendReqAdapter(req));
					}
					requests.add(req);
				}
				friendAdapter = new UserMakeFriendReqAdapter(this, requests);
				listView.setAdapter(friendAdapter);
				// An empty but successful list still gets an adapter, and the no-requests text is
				// shown under it.
				if (requests.size() == 0) {
					retInfoText.setText("暂无好友请求");
					loadResultView.setVisibility(View.VISIBLE);
				}
			} else {
				// With no reply at all, only the failure text is shown; otherwise the server's msg
				// is appended to it.
				String msg = reqJson != null ? "原因：" + reqJson.optString("msg") : "";
				retInfoText.setText("获取好友请求失败" + msg);
				loadResultView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			// A missing flow_id, uid or type throws here. It is only logged, and no new adapter is
			// set for that reply.
			Logger.log(TAG, "" + e.getMessage());
		}
	}

	void updateRequestCount() {
		// With three requests the title gets "(3)" appended; with none, or before any load, it is
		// the plain title.
		int count = requests != null ? requests.size() : 0;
		titleLayout.setTitle(count > 0 ? "好友请求(" + count + ")" : "好友请求");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		// Positions count the list's header views: with one header, the first request is at
		// position 1 and index 0. Taps on a header give a negative index and are ignored.
		int index = pos - listView.getHeaderViewsCount();
		if (requests == null || index < 0 || index >= requests.size()) return;
		UserMakeFriendReq req = requests.get(index);
		// Type 2 is titled as a friend request and any other type as a net-friend request; accept
		// and refuse each get their own listener holding the tapped request.
		new AlertDialog.Builder(this)
				.setTitle(req.userName + (req.type == 2 ? " 请求加您为朋友" : " 请求加您为网友"))
				.setPositiveButton("接受", new FriendReqAcceptListener(this, req))
				.setNegativeButton("拒绝", new FriendReqRejectListener(this, req))
				.create().show();
	}

	/** Answers a request: action 1 accepts, 2 refuses; the reply comes to updateListData. */
	void handleRequest(String flowId, int action, int type) {
		// While an answer is being sent, further answers are dropped without a request.
		if (loadingData) return;
		loadingData = true;
		new HttpRequest(this).request(R.string.sns_friend_req_handle_url, new FriendReqListCallback(this),
				"uid", uid != null ? uid : "", "flow_id", flowId, "action", action, "type", type);
	}

	/** Drops the answered request; after an accept, offers to look at the user's own card. */
	void updateListData() {
		// A missing reply or ret false only shows a toast, and the list stays as it is.
		if (listJson == null || !listJson.optBoolean("ret")) {
			String msg = listJson != null ? listJson.optString("msg") : "";
			Toast.makeText(this, "处理失败" + msg, Toast.LENGTH_SHORT).show();
			return;
		}
		// The row to drop is found by the flow_id the reply returns, not by the row that was
		// tapped. Only the first match is removed, and nothing is removed if the id is unknown.
		String flowId = listJson.optString("flow_id");
		for (int i = 0; requests != null && i < requests.size(); i++) {
			if (requests.get(i).flowId.equals(flowId)) {
				requests.remove(i);
				break;
			}
		}
		// The list is redrawn first, then the count in the title is updated.
		if (friendAdapter != null) friendAdapter.notifyDataSetChanged();
		updateRequestCount();
		// Action 1 is an accept and offers the user's own card; any other action is reported as
		// refused.
		if (listJson.optInt("action") == 1) {
			new AlertDialog.Builder(this).setTitle("已添加为好友，对方可以查看您的名片")
					.setPositiveButton("我的名片", new FriendReqMyCardListener(this))
					.setNegativeButton("关闭", null).create().show();
		} else {
			Toast.makeText(this, "已拒绝", Toast.LENGTH_SHORT).show();
		}
	}

	/** Puts a loaded avatar on its request and redraws the list. */
	class FriendReqAdapter implements BitmapCallback {
		final UserFriendReqListActivity activity = UserFriendReqListActivity.this;
		final UserMakeFriendReq request;

		FriendReqAdapter(UserMakeFriendReq request) {
			this.request = request;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap) {
			// A failed load leaves defaultAvatar in place on that request.
			if (bitmap == null) return;
			request.avatar = new BitmapDrawableWrapper(bitmap);
			// The redraw is posted through the handler, which was created with the activity on the
			// main thread.
			handler.post(new FriendReqAdapterRefreshTask(this));
		}
	}
}
