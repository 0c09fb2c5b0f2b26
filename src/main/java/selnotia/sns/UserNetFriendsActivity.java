/*
 * Loads the user's net friends one page at a time and shows them in a list. loadFriends asks for
 * pageSize entries starting at page * pageSize. parseResult appends the reply's friends, or starts
 * a fresh list after reset, starts their avatar loads and moves page forward. updateViews posts
 * the list refresh and shows or hides the 更多 footer, or shows the failure panel when nothing is
 * listed. refreshList rebuilds the adapter after a reset and otherwise only notifies it. page
 * doubles as an end marker: -2 stops further loads.
 */
package selnotia.sns;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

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
 * The user's net friends (sns_net_friends_url), a page at a time, with their avatars and unread
 * markers; the button under the list asks for the next page.
 */
public class UserNetFriendsActivity extends Activity {
	public static String TAG = "UserNetFriendsActivity-TAG";

	ShuijiDbHelper db = null;
	ImageLoader2 imageLoader = null;
	Drawable defaultAvatar = null;
	ListView listView = null;
	View loadingView = null;
	View loadResultView = null;
	TextView retInfoText = null;
	Button moreButton = null;

	List<NetFriendItem> friends = null;
	UserNetFriendAdapter adapter = null;

	/**
	 * The index of the next page to ask for, or -2 once a short page has shown that no more
	 * remain.
	 */
	int page = 0;
	int pageSize = 20;
	boolean loading = false;
	boolean requesting = false;
	/** Set by reset(); the next finished load rebuilds the list from the first page. */
	boolean refreshing = false;

	JSONObject resultJson = null;
	final Handler handler = new Handler();
	final Runnable updateUiRunnable = new NetFriendsRefreshRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_comm_pull2refresh);
		db = new ShuijiDbHelper(this);
		imageLoader = new ImageLoader2(this);
		defaultAvatar = new BitmapDrawableWrapper(imageLoader.loadResource(R.drawable.nm));

		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_area);
		titleLayout.setTitle("网友");
		titleLayout.setRefreshListener(new NetFriendsReloadClickListener(this));
		titleLayout.showButtons(true, true, false);

		listView = (ListView) findViewById(R.id.list);
		moreButton = new Button(this);
		moreButton.setText("更多");
		// Hidden until a reply shows that more pages may exist.
		moreButton.setVisibility(View.GONE);
		moreButton.setOnClickListener(new NetFriendsLoadClickListener(this));
		// Added before any adapter is set, which older Android versions require for footer views.
		listView.addFooterView(moreButton);

		loadingView = findViewById(R.id.loading);
		loadResultView = findViewById(R.id.load_result);
		retInfoText = (TextView) findViewById(R.id.ret_info);
		findViewById(R.id.refresh).setOnClickListener(new NetFriendsReloadClickListener(this));

		loadFriends();
	}

	void reset() {
		// reset does not load anything itself. It rewinds to the first page and sets refreshing,
		// so the next parseResult starts a new list and refreshList builds a new adapter.
		page = 0;
		refreshing = true;
	}

	void loadFriends() {
		// Page -2 means the last page has already arrived, so the more button does nothing.
		if (requesting || page == -2) return;
		requesting = true;
		loading = true;
		loadResultView.setVisibility(View.GONE);
		// The full-screen spinner appears only for the first load; later pages keep the list on
		// screen.
		if (friends == null) loadingView.setVisibility(View.VISIBLE);
		String uid = db.getSystemInfoValue("ibg_udid");
		// For example, page 2 asks for begin 40 and plen 20.
		new HttpRequest(this).request(R.string.sns_net_friends_url, new NetFriendsJsonCallback(this),
				"uid", uid != null ? uid : "", "begin", page * pageSize, "plen", pageSize);
	}

	/** Adds the friends of a ret reply (after a reset they replace the list). */
	void parseResult() {
		try {
			if (resultJson != null && resultJson.getBoolean("ret")) {
				JSONArray list = resultJson.getJSONArray("list");
				// The first load and a load after reset start a new list; every other ret reply
				// appends to it.
				if (friends == null || refreshing) friends = new ArrayList<NetFriendItem>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject o = list.getJSONObject(i);
					NetFriendItem item = new NetFriendItem();
					item.uid = o.getString("uid");
					item.name = o.optString("name", "匿名用户");
					item.txId = o.optString("tx_id", "0");
					item.time = o.optLong("time");
					// The friend's unread marker comes from "nf_new".
					item.unreadCount = o.optInt("nf_new");
					item.defaultAvatar = defaultAvatar;
					if (!item.txId.equals("0")) {
						imageLoader.load(item.txId, new AvatarLoadCallback(item));
					}
					friends.add(item);
				}
				// A full page of 20 moves page to the next page. A page of 7 sets page to -2,
				// which hides the button and stops loadFriends.
				page = list.length() < pageSize ? -2 : page + 1;
			}
		} catch (Exception e) {
			Logger.log(TAG, "" + e.getMessage());
		}
	}

	void updateViews() {
		if (resultJson != null && resultJson.optBoolean("ret")) {
			// The list refresh is posted to the handler, so it runs after this call returns.
			handler.post(new NetFriendsLoadDoneRunnable(this));
			moreButton.setVisibility(page != -2 ? View.VISIBLE : View.GONE);
		} else if (friends == null || friends.size() == 0) {
			String msg = resultJson != null ? "原因：" + resultJson.optString("msg") : "";
			retInfoText.setText("获取网友失败" + msg);
			loadResultView.setVisibility(View.VISIBLE);
			refreshing = false;
		}
	}

	/** Shows the current friends, keeping the adapter when the list is the same. */
	void refreshList() {
		// After a reset friends is a new list object, so the old adapter would keep showing the
		// old one. Otherwise the same list grew, and a notify is enough.
		if (adapter == null || refreshing) {
			adapter = new UserNetFriendAdapter(this, friends);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/** Puts a loaded avatar on its friend and redraws the list. */
	class AvatarLoadCallback implements BitmapCallback {
		final UserNetFriendsActivity activity = UserNetFriendsActivity.this;
		final NetFriendItem item;

		AvatarLoadCallback(NetFriendItem item) {
			this.item = item;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap) {
			if (bitmap == null) return;
			// The avatar is set on the item straight away; only the redraw is posted to the
			// main-thread handler.
			item.avatar = new BitmapDrawableWrapper(bitmap);
			handler.post(new NetFriendsNotifyRunnable(this));
		}
	}
}
