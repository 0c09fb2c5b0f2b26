/*
 * Lists the posts of one forum user. onCreate reads uid and name from the intent and falls back to
 * the stored current user when there is no uid. It sets the title, then requests the list from the
 * address urlResId gives, sending the uid. The answer reaches showPosts, which refills posts and
 * the adapter's row texts together, so a row position indexes the JSON object the click listener
 * hands to the post view. urlResId and titleSuffix let a subclass reuse the screen for another
 * list.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.basic.UserStore;
import selnotia.net.JsonCallback;
import selnotia.tourism.R;

/**
 * The posts a forum user wrote ("他的话说"), opened by a page link with the user's uid and name.
 * A tapped post opens in the post view.
 */
public class LbbsUserPostsActivity extends SelnotiaBaseActivity {
	String uid, userName;
	/**
	 * Raw post objects in row order, kept parallel with the adapter's strings so a clicked
	 * position maps straight back to its post.
	 */
	List<JSONObject> posts = new ArrayList<JSONObject>();
	ArrayAdapter<String> adapter;
	TextView titleText, statusText;

	int urlResId() {
		return R.string.lbbs_user_posts_url;
	}

	String titleSuffix() {
		return "的话说";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_user_posts);
		uid = getIntent().getStringExtra("uid");
		userName = getIntent().getStringExtra("name");
		// With no uid extra, the screen shows the signed-in user's own posts, taking both uid and
		// name from the stored values.
		if (uid == null) {
			uid = new UserStore(this).getValue("ibg_udid");
			userName = new UserStore(this).getValue("user-name");
		}
		titleText = (TextView) findViewById(R.id.lbbs_uposts_title);
		statusText = (TextView) findViewById(R.id.lbbs_uposts_status);
		// A missing name leaves only the suffix, so the title reads "的话说".
		titleText.setText((userName == null ? "" : userName) + titleSuffix());
		ListView list = (ListView) findViewById(R.id.lbbs_uposts_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JSONObject p = posts.get(position);
				Intent it = new Intent(LbbsUserPostsActivity.this, LbbsPostViewActivity.class);
				it.putExtra("post_id", p.optString("post_id"));
				it.putExtra("subject", p.optString("subject"));
				it.putExtra("simple", p.optString("simple"));
				startActivity(it);
			}
		});
		statusText.setText("加载中…");
		appInfo.request(getString(urlResId()), new JsonCallback() {
			public void onResult(JSONObject json) {
				showPosts(json);
			}
		}, "uid", uid);
	}

	void showPosts(JSONObject json) {
		// A false or missing ret keeps the rows already shown and only puts the server's msg in
		// the status line.
		if (!json.optBoolean("ret")) {
			statusText.setText("加载失败：" + json.optString("msg"));
			return;
		}
		JSONArray list = json.optJSONArray("list");
		posts.clear();
		adapter.clear();
		// A missing list still clears both collections, so posts ends empty and the status shows
		// "暂无帖子".
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject p = list.optJSONObject(i);
			posts.add(p);
			// For subject "Hi" with reply_count 3, the row reads "Hi（回复 3）"; a missing reply_count
			// shows 0.
			adapter.add(p.optString("subject") + "（回复 " + p.optInt("reply_count") + "）");
		}
		statusText.setText(posts.isEmpty() ? "暂无帖子" : "");
	}
}
