/*
 * Lists the posts of the user's good friends near a position. loadPosts sends the device uid and
 * the coordinates. The stored reply is appended to posts by updateRunnable, which then has
 * LoadThread post an adapter refresh to the main thread. refresh clears the list before asking
 * again, and a position returned under request code 1 triggers it. The inner listeners open a
 * post's author or its channel.
 */
package selnotia.lbbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import selnotia.basic.UserStore;
import selnotia.net.HttpRequest;
import selnotia.tourism.R;

/** The posts of the user's good friends, newest first, shown with BbsKindAdapter. */
public class LbbsFriendsPostsActivity extends Activity {
	public static final String TAG = "LbbsFriendsPostsActivity";
	final List<BbsPost> posts = new ArrayList<BbsPost>();
	/**
	 * Bound to the main looper, so work posted by LoadThread runs on the UI thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	JSONObject resultJson;
	/**
	 * 0 until a position comes back under request code 1; loadPosts sends them either way.
	 */
	double gpsLat;
	double gpsLng;
	ListView listView;
	BbsKindAdapter adapter;
	View refreshButton;
	View refreshProgress;
	TextView messageView;
	int generation = 0;

	/** Shows resultJson, which FriendsPostsDataCallback stored. */
	final Runnable updateRunnable = new Runnable() {
		public void run() {
			// A null or failed reply only shows its message, and the existing posts stay.
			if (resultJson == null || !resultJson.optBoolean("ret")) {
				messageView.setText(resultJson == null ? "" : resultJson.optString("msg"));
				return;
			}
			JSONArray list = resultJson.optJSONArray("list");
			// A missing list is treated as empty. Posts are appended, not replaced, so a fresh
			// load depends on resetState having cleared them.
			for (int i = 0; list != null && i < list.length(); i++) {
				posts.add(BbsPost.fromJson(list.optJSONObject(i)));
			}
			// The "no posts" text shows only when the list is still empty after appending.
			messageView.setText(posts.isEmpty() ? "好友还没有发帖" : "");
			// Called directly; run only posts the notifier to the main handler.
			new LoadThread(LbbsFriendsPostsActivity.this).run();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_posts_list);
		listView = (ListView) findViewById(R.id.list);
		refreshButton = findViewById(R.id.lbbs_posts_refresh);
		refreshProgress = findViewById(R.id.lbbs_posts_progress);
		messageView = (TextView) findViewById(R.id.lbbs_posts_message);
		adapter = new BbsKindAdapter(this, posts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PostOpenClickListener(this, posts));
		refreshButton.setOnClickListener(new FriendsPostsRefreshClickListener(this));
		messageView.setOnClickListener(new FriendsPostsReloadClickListener(this));
		findViewById(R.id.lbbs_posts_back).setOnClickListener(new FriendsPostsFinishClickListener(this));
		findViewById(R.id.lbbs_posts_location).setOnClickListener(new FriendsPostsLocationClickListener(this));
		loadPosts();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other codes, a cancel or null data leave the position and the list alone. A missing
		// extra keeps the current coordinate.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			gpsLat = data.getDoubleExtra("gps_lat", gpsLat);
			gpsLng = data.getDoubleExtra("gps_lng", gpsLng);
			refresh();
		}
	}

	void resetState() {
		posts.clear();
		generation++;
		// Notifies at once so the cleared list is drawn before the new reply arrives.
		adapter.notifyDataSetChanged();
	}

	void loadPosts() {
		new HttpRequest(this).request(R.string.lbbs_friends_posts_url, new FriendsPostsDataCallback(this),
				"uid", new UserStore(this).getValue("ibg_udid"), "gps_lat", gpsLat, "gps_lng", gpsLng);
	}

	void refresh() {
		resetState();
		loadPosts();
	}

	/** Tells the adapter that the posts changed. */
	static class LoadThread implements Runnable {
		final LbbsFriendsPostsActivity outer;

		LoadThread(LbbsFriendsPostsActivity outer) {
			this.outer = outer;
		}

		public void run() {
			// Posting instead of notifying here keeps the adapter change on the main thread,
			// whatever thread calls run.
			outer.handler.post(new FriendsPostsAdapterNotifier(this));
		}
	}

	/** Opens the author's home. */
	class UserClickListener implements View.OnClickListener {
		final BbsPost post;

		UserClickListener(BbsPost post) {
			this.post = post;
		}

		public void onClick(View v) {
			startActivity(new Intent(LbbsFriendsPostsActivity.this, LbbsUserHomeActivity.class)
					.putExtra("uid", post.uid).putExtra("name", post.userName).putExtra("tx_id", post.txId));
		}
	}

	/** Opens the post's channel. */
	class KindClickListener implements View.OnClickListener {
		final BbsPost post;

		KindClickListener(BbsPost post) {
			this.post = post;
		}

		public void onClick(View v) {
			startActivity(new Intent(LbbsFriendsPostsActivity.this, LbbsMainCardListActivity.class)
					.putExtra("kind_id", post.kindId).putExtra("kind", post.kind));
		}
	}
}
