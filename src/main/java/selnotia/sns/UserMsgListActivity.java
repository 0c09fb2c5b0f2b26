/*
 * Fetches the user's conversation list from the server and shows it in a ListView. reloadData
 * sends one request for the first 50 conversations, keyed by the device id stored in the database.
 * parseResult turns the reply held in resultJson into UserMsgItem rows and starts an avatar load
 * for each row that has an avatar id. updateViews then either installs a new adapter or shows the
 * failure panel. Avatar bitmaps come back through AvatarLoadCallback and are posted to the
 * activity's handler, and a tap clears the row's unread count and opens the conversation screen.
 */
package selnotia.sns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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
 * The user's conversations: the last message with each user, with unread markers. Tapping one
 * opens the conversation.
 */
public class UserMsgListActivity extends Activity implements AdapterView.OnItemClickListener {
	public static String TAG = "UserMsgListActivity-TAG";

	ShuijiDbHelper db = null;
	ImageLoader2 imageLoader = null;
	Drawable defaultAvatar = null;
	ListView listView = null;
	View loadingView = null;
	View loadResultView = null;
	TextView retInfoText = null;

	List<UserMsgItem> msgs = null;
	UserMsgAdapter adapter = null;

	boolean loading = false;
	/**
	 * While requesting is set, reloadData returns at once, so taps on refresh cannot start
	 * overlapping requests.
	 */
	boolean requesting = false;

	/**
	 * The reply that parseResult and updateViews read; updateViews treats null as a failure and
	 * shows no reason.
	 */
	JSONObject resultJson = null;
	/**
	 * Created with the activity, so posted runnables run on the thread that created it.
	 */
	final Handler handler = new Handler();
	final Runnable updateUiRunnable = new MsgListRefreshRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_comm_pull2refresh);
		db = new ShuijiDbHelper(this);
		imageLoader = new ImageLoader2(this);
		// One drawable shared by every row until that row's own avatar arrives.
		defaultAvatar = new BitmapDrawableWrapper(imageLoader.loadResource(R.drawable.nm));

		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_area);
		titleLayout.setTitle("消息");
		titleLayout.setRefreshListener(new UserMsgListRefreshListener(this));
		titleLayout.showButtons(true, true, false);

		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		loadingView = findViewById(R.id.loading);
		loadResultView = findViewById(R.id.load_result);
		retInfoText = (TextView) findViewById(R.id.ret_info);
		findViewById(R.id.refresh).setOnClickListener(new UserMsgListReloadListener(this));

		reloadData();
	}

	void reloadData() {
		if (requesting) return;
		requesting = true;
		loading = true;
		loadResultView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		// A device with no stored "ibg_udid" sends an empty uid instead of null.
		String uid = db.getSystemInfoValue("ibg_udid");
		// A single fixed page (begin 0, plen 50) with no paging, so at most 50 conversations are
		// asked for.
		new HttpRequest(this).request(R.string.sns_msg_list_url, new MsgListJsonCallback(this),
				"uid", uid != null ? uid : "", "begin", 0, "plen", 50);
	}

	/** A ret reply replaces the conversations. */
	void parseResult() {
		try {
			// getBoolean throws when "ret" is missing or not a boolean; the catch below then
			// leaves msgs as it was.
			if (resultJson != null && resultJson.getBoolean("ret")) {
				JSONArray list = resultJson.getJSONArray("list");
				// msgs is replaced only on a ret reply, so a failed reply keeps the previous list.
				msgs = new ArrayList<UserMsgItem>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject o = list.getJSONObject(i);
					UserMsgItem item = new UserMsgItem();
					// getString throws for a row without uid; the loop stops there and msgs keeps
					// only the rows built before it.
					item.uid = o.getString("uid");
					item.userName = o.optString("name", "匿名用户");
					item.txId = o.optString("tx_id", "0");
					item.content = o.optString("msg");
					item.type = o.optString("type", "text");
					item.duration = o.optLong("duration");
					item.time = o.optLong("time");
					item.unreadCount = o.optInt("unread");
					item.defaultAvatar = defaultAvatar;
					// A txId of "0" means the row has no avatar of its own, so no load is started.
					if (!item.txId.equals("0")) {
						imageLoader.load(item.txId, new AvatarLoadCallback(item));
					}
					msgs.add(item);
				}
			}
		} catch (Exception e) {
			Logger.log(TAG, "" + e.getMessage());
		}
	}

	void updateViews() {
		// optBoolean gives false when "ret" is missing, so such a reply takes the failure branch.
		if (resultJson != null && resultJson.optBoolean("ret")) {
			adapter = new UserMsgAdapter(this, msgs);
			listView.setAdapter(adapter);
			if (msgs.size() == 0) {
				retInfoText.setText("暂无消息");
				loadResultView.setVisibility(View.VISIBLE);
			}
		} else {
			// A reason is appended only when a reply exists.
			String msg = resultJson != null ? "原因：" + resultJson.optString("msg") : "";
			retInfoText.setText("获取消息失败" + msg);
			loadResultView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		// pos counts header views, so they are subtracted to index msgs.
		int index = pos - listView.getHeaderViewsCount();
		// Drops taps on positions with no row, such as a footer, and taps made before any list has
		// loaded.
		if (msgs == null || index < 0 || index >= msgs.size()) return;
		UserMsgItem item = msgs.get(index);
		// The unread count is cleared locally and the list redrawn, so the marker is gone when the
		// user comes back.
		item.unreadCount = 0;
		adapter.notifyDataSetChanged();
		Intent intent = new Intent(this, UserMsgActivity.class);
		intent.putExtra("uid", item.uid);
		intent.putExtra("name", item.userName);
		intent.putExtra("tx_id", item.txId);
		startActivity(intent);
	}

	/** Puts a loaded avatar on its conversation row. */
	class AvatarLoadCallback implements BitmapCallback {
		final UserMsgListActivity activity = UserMsgListActivity.this;
		final UserMsgItem item;

		AvatarLoadCallback(UserMsgItem item) {
			this.item = item;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap) {
			// A failed load leaves the row on its default avatar.
			if (bitmap == null) return;
			handler.post(new MsgAvatarUpdateRunnable(this, new BitmapDrawableWrapper(bitmap)));
		}
	}
}
