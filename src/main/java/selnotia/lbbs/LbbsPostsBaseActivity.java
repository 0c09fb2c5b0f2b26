/*
 * Keeps a paged list of forum posts near a position for subclasses, which supply the URL resource
 * and the runnable that tells the adapter a page is in. onCreate reads the position from the
 * intent and binds BbsKindAdapter3 to the shared posts list. A result for request 1 replaces the
 * position and calls refresh. refresh empties the list, bumps generation and starts a LoadThread.
 * The thread posts the JSON call off the main thread and appends the page on the UI thread, but
 * only if no reset came in between.
 */
package selnotia.lbbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import selnotia.net.JsonRequest;
import selnotia.tourism.R;

/**
 * A channel-wide post list near the user's position (gps_lat/gps_lng, set by hand with
 * SetMyPosActivity): loaded a page at a time in a LoadThread, shown with BbsKindAdapter3.
 */
abstract class LbbsPostsBaseActivity extends Activity {
	/**
	 * The adapter is built on this same list, so every change here is followed by a notify on the
	 * UI thread.
	 */
	final List<BbsPost> posts = new ArrayList<BbsPost>();
	/** kind_id -> label, kind_id -> permission ("0" applies to every kind) */
	final Map<String, Integer> labelMap = new HashMap<String, Integer>();
	final Map<String, Integer> pmMap = new HashMap<String, Integer>();
	int pm = -1;
	double gpsLat;
	double gpsLng;
	int pageIndex = 0;
	final int pageSize = 20;
	/**
	 * Bumped by each reset. A LoadThread keeps the value it was built under, so a response that
	 * lands after a refresh is dropped instead of mixing an old page into the new list.
	 */
	int generation = 0;
	ListView listView;
	BbsKindAdapter3 adapter;
	View refreshButton;
	View refreshProgress;
	TextView messageView;

	abstract int urlRes();

	/** The runnable that tells the adapter once a page is in. */
	abstract Runnable notifier(LoadThread thread);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_posts_list);
		gpsLat = getIntent().getDoubleExtra("gps_lat", 0);
		gpsLng = getIntent().getDoubleExtra("gps_lng", 0);
		listView = (ListView) findViewById(R.id.list);
		refreshButton = findViewById(R.id.lbbs_posts_refresh);
		refreshProgress = findViewById(R.id.lbbs_posts_progress);
		messageView = (TextView) findViewById(R.id.lbbs_posts_message);
		adapter = new BbsKindAdapter3(this, posts);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Coordinates missing from the result keep their current values.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			gpsLat = data.getDoubleExtra("gps_lat", gpsLat);
			gpsLng = data.getDoubleExtra("gps_lng", gpsLng);
			refresh();
		}
	}

	void resetState() {
		posts.clear();
		pageIndex = 0;
		generation++;
		adapter.notifyDataSetChanged();
	}

	void loadPosts() {
		new LoadThread(this).start();
	}

	void refresh() {
		resetState();
		loadPosts();
	}

	/** Fetches the next page; its posts join the list on the main thread. */
	class LoadThread extends Thread {
		final LbbsPostsBaseActivity outer;
		/**
		 * Read when the thread object is constructed on the calling thread, not when run starts.
		 */
		final int gen = generation;

		LoadThread(LbbsPostsBaseActivity outer) {
			this.outer = outer;
		}

		@Override
		public void run() {
			final JSONObject json = JsonRequest.post(getString(urlRes()), "gps_lat", gpsLat, "gps_lng", gpsLng,
					"page", pageIndex, "size", pageSize);
			runOnUiThread(new Runnable() {
				public void run() {
					if (gen != generation) {
						return;
					}
					// On failure pageIndex stays put, so the next load asks for the same page
					// again.
					if (!json.optBoolean("ret")) {
						messageView.setText(json.optString("msg"));
						return;
					}
					JSONArray list = json.optJSONArray("list");
					for (int i = 0; list != null && i < list.length(); i++) {
						BbsPost post = BbsPost.fromJson(list.optJSONObject(i));
						// When several posts share a kind, the label of the last one read wins.
						labelMap.put(post.kindId, post.label);
						posts.add(post);
					}
					pageIndex++;
					messageView.setText(posts.isEmpty() ? "暂无帖子" : "");
					notifier(LoadThread.this).run();
				}
			});
		}
	}
}
