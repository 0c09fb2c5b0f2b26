/*
 * Shows the conversation list kept in the local cache, with no network request. getMsgsFromCache
 * runs a BackgroundTask that pairs a read step with an update step; parseMsgs and updateMsgs are
 * the background and main-thread halves. parseMsgs publishes its rows to msgs only when the whole
 * list has parsed. updateMsgs starts avatar loads for rows that still lack one, sets a fresh
 * adapter and then adjusts the list height. Tapping a row opens the conversation screen.
 */
package selnotia.sns;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.ImageLoader2;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import selnotia.util.BackgroundTask;
import selnotia.util.DisplayUtil;
import selnotia.util.Logger;
import selnotia.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations tab of the friends pages: shows the conversation list saved in the cache
 * (under "user-msg-list:" and the device id); tapping a row opens the conversation.
 */
public class UserMsgListview extends ListView implements AdapterView.OnItemClickListener {
	public static String TAG = "UserMsgListview-TAG";

	Context context = null;
	ShuijiDbHelper cache = null;
	ImageLoader2 imageLoader = null;
	Drawable defaultAvatar = null;
	final Handler handler = new Handler();

	JSONObject msgJson = null;
	/** True while the parsed messages come from the cache. */
	boolean fromCache = false;
	List<UserMsgItem> msgs = null;
	UserMsgAdapter adapter = null;

	public UserMsgListview(Context context) {
		super(context);
		this.context = context;
		cache = new ShuijiDbHelper(context);
		imageLoader = new ImageLoader2(context);
		defaultAvatar = new BitmapDrawableWrapper(imageLoader.loadResource(R.drawable.nm));
		setDividerHeight(0);
		setOnItemClickListener(this);
		// The cache is read as soon as the view is built, so the rows appear some time after
		// construction.
		getMsgsFromCache();
	}

	public void getMsgsFromCache() {
		new BackgroundTask(new MsgCacheReadRunnable(this), new MsgCacheUpdateRunnable(this)).execute();
	}

	/** Background step: builds the rows of a ret reply. */
	void parseMsgs(JSONObject json) {
		try {
			if (json != null && json.getBoolean("ret")) {
				JSONArray list = json.getJSONArray("list");
				// Rows are built in a local list and assigned at the end. A row without uid throws
				// partway, and the earlier msgs then stays whole instead of being cut short.
				List<UserMsgItem> items = new ArrayList<UserMsgItem>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject o = list.getJSONObject(i);
					UserMsgItem item = new UserMsgItem();
					item.uid = o.getString("uid");
					item.userName = o.optString("name", "匿名用户");
					item.txId = o.optString("tx_id", "0");
					item.content = o.optString("msg");
					item.type = o.optString("type", "text");
					item.duration = o.optLong("duration");
					item.time = o.optLong("time");
					item.unreadCount = o.optInt("unread");
					// One default drawable is shared by all rows.
					item.defaultAvatar = defaultAvatar;
					items.add(item);
				}
				msgs = items;
			}
		} catch (Exception e) {
			Logger.log(TAG, "" + e.getMessage());
		}
	}

	/** Main-thread step: shows the rows and starts their avatar loads. */
	void updateMsgs(JSONObject json) {
		// Nothing parsed yet, for example a cache with no ret reply, leaves the view untouched.
		if (msgs == null) return;
		for (UserMsgItem item : msgs) {
			// Rows that already have an avatar, or whose txId is "0", are skipped, so running
			// updateMsgs again does not load the same avatar twice.
			if (item.avatar == null && !item.txId.equals("0")) {
				imageLoader.load(item.txId, new AvatarLoadCallback(item));
			}
		}
		adapter = new UserMsgAdapter(context, msgs);
		setAdapter(adapter);
		// Runs after setAdapter so the adjustment sees the new rows; 55 dp is converted to pixels
		// first.
		ViewUtil.adjustListViewHeight(this, DisplayUtil.dipToPx(context, 55));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		// This view adds no header views, so pos indexes msgs directly.
		if (msgs == null || pos < 0 || pos >= msgs.size()) return;
		UserMsgItem item = msgs.get(pos);
		Intent intent = new Intent(context, UserMsgActivity.class);
		intent.putExtra("uid", item.uid);
		intent.putExtra("name", item.userName);
		intent.putExtra("tx_id", item.txId);
		context.startActivity(intent);
	}

	/** Puts a loaded avatar on its row. */
	class AvatarLoadCallback implements BitmapCallback {
		final UserMsgListview activity = UserMsgListview.this;
		final UserMsgItem item;

		AvatarLoadCallback(UserMsgItem item) {
			this.item = item;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap) {
			// A failed load leaves the default avatar in place.
			if (bitmap == null) return;
			// The row change is posted to the view's handler instead of being made on the loader's
			// callback thread.
			handler.post(new FriendAvatarUpdateRunnable(this, new BitmapDrawableWrapper(bitmap)));
		}
	}
}
