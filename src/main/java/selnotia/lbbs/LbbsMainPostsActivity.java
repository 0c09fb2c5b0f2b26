/*
 * Fetches a channel's posts and shows their subjects. loadData sends the request, and
 * PostsNotifier rebuilds posts, the subjects for the adapter, and rows, the parsed posts handed to
 * PostOpenClickListener, from each answer; it then posts the redraw and a cache save.
 */
package selnotia.lbbs;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.cs.PortalInfo;
import selnotia.net.HttpRequest;
import selnotia.net.JsonCallback;
import selnotia.tourism.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 1 of a channel: the channel's posts (kind_id from the intent), newest first, with refresh.
 */
public class LbbsMainPostsActivity extends SelnotiaBaseActivity {
	public static final String TAG = "LbbsMainPostsActivity-TAG";

	String kind = null;
	String kindId = null;
	/**
	 * posts and rows are filled together at the same index, so a row's position matches its
	 * BbsPost in rows.
	 */
	final List<String> posts = new ArrayList<String>();
	final List<BbsPost> rows = new ArrayList<BbsPost>();
	ArrayAdapter<String> postsAdapter = null;
	ListView listView;
	TextView errorText;

	/** Redraws the list on the main thread once a page has been read. */
	class PostsNotifier implements JsonCallback {
		final LbbsMainPostsActivity activity = LbbsMainPostsActivity.this;

		public void onResult(JSONObject json) {
			// Both lists are cleared first, so each answer replaces the shown posts instead of
			// being appended to them.
			posts.clear();
			rows.clear();
			JSONArray list = json.optJSONArray("list");
			if (json.optBoolean("ret") && list != null) {
				// Walks the server list from its end: [a, b, c] is shown as c, b, a.
				for (int i = list.length() - 1; i >= 0; i--) {
					posts.add(list.optJSONObject(i).optString("subject"));
					rows.add(BbsPost.fromJson(list.optJSONObject(i)));
				}
				// An answer that succeeds but is empty shows 暂无帖子; otherwise the error text is
				// hidden.
				errorText.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
				errorText.setText(posts.isEmpty() ? "暂无帖子" : "");
			} else {
				// When ret is false or there is no list, the server's msg is appended to the error
				// text and posts stays empty.
				errorText.setText("无法获取帖子." + json.optString("msg"));
				errorText.setVisibility(View.VISIBLE);
			}
			handler.post(new MainPostsNotifyTask(this));
			handler.post(new MainPostsSaveCacheTask(activity));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_main_posts);
		kind = getIntent().getStringExtra("kind");
		kindId = getIntent().getStringExtra("kind_id");
		listView = (ListView) findViewById(R.id.lbbs_posts_list);
		errorText = (TextView) findViewById(R.id.lbbs_posts_error);
		listView.setOnItemClickListener(new PostOpenClickListener(this, rows));
		findViewById(R.id.lbbs_posts_refresh).setOnClickListener(new MainPostsRefreshClickListener(this));
		findViewById(R.id.lbbs_posts_new).setOnClickListener(new MainPostsNewPostClickListener(this));
		handler.post(new MainPostsRefreshTask(this));
	}

	/** Drops the shown posts and sets a fresh adapter on the list. */
	void reload() {
		posts.clear();
		// The adapter wraps the same posts list that PostsNotifier fills, so later changes show
		// through it once it is notified.
		postsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, posts);
		listView.setAdapter(postsAdapter);
	}

	void loadData() {
		new HttpRequest(this).request(R.string.dgc_section_posts_url, new PostsNotifier(), "kind_id", kindId);
	}

	PortalInfo getPortalInfo() {
		return selnotia.cs.CsChannel.createInfo(kindId, kind);
	}
}
