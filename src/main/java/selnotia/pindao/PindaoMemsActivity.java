/*
 * Fetches the members of the channel given by the id and kind extras and shows them through
 * UserNetFriendAdapter over members. loadList sends the request, and the answer lands in
 * resultJson. processResult then replaces members, updates the count text and starts an avatar
 * load for each member with a face URL. Each ListRefresher sets its member's avatar and posts a
 * redraw. The loading flag keeps the screen to one request at a time.
 */
package selnotia.pindao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.markupartist.android.widget.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.image.BitmapCallback;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequest;
import selnotia.tourism.R;
import selnotia.util.StringUtil;

import java.util.ArrayList;

/**
 * The members of one channel (extras "id" and "kind"): creator, managers and listeners, with
 * their avatars loaded as they arrive.
 */
public class PindaoMemsActivity extends Activity {
	public static String TAG = "PindaoMemsActivity-TAG";

	final Handler handler = new Handler();
	final Runnable updateRunnable = new PindaoMemsUpdateRunnable(this);

	/**
	 * Taken from the intent extras and sent unchanged as the request's id and kind.
	 */
	String pindaoId = null;
	String kind = null;
	JSONObject resultJson = null;
	boolean loading = false;
	boolean pullRefreshing = false;

	PullToRefreshListView listView = null;
	View loadingView = null;
	TextView countView = null;
	UserNetFriendAdapter adapter = null;
	ImageLoader imageLoader = null;

	final ArrayList<UserNetFriendItem> members = new ArrayList<UserNetFriendItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pindao_mems);

		pindaoId = getIntent().getStringExtra("id");
		kind = getIntent().getStringExtra("kind");
		imageLoader = new ImageLoader(this, 60, 60);

		listView = (PullToRefreshListView) findViewById(R.id.pindao_mems_list);
		loadingView = findViewById(R.id.pindao_mems_loading);
		countView = (TextView) findViewById(R.id.pindao_mems_count);
		adapter = new UserNetFriendAdapter(this, members);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PindaoMemsPullListener(this));

		findViewById(R.id.pindao_mems_close).setOnClickListener(new PindaoMemsCloseClickListener(this));
		findViewById(R.id.pindao_mems_refresh).setOnClickListener(new PindaoMemsRefreshClickListener(this));
		loadingView.setOnClickListener(new PindaoMemsReloadClickListener(this));

		loadList();
	}

	/**
	 * Clears the rows and shows the loading view. It sends no request; loadList must follow.
	 */
	void resetList() {
		members.clear();
		loadingView.setVisibility(View.VISIBLE);
	}

	void loadList() {
		// A request is already out, so this call is dropped.
		if (loading) return;
		loading = true;
		new HttpRequest(this).request(R.string.pindao_mems_url, new PindaoMemsDataListener(this),
				"id", pindaoId, "kind", kind);
	}

	/** Fills the members from a good answer; a failed one is reported and changes nothing. */
	void processResult() {
		JSONObject json = resultJson;
		try {
			// getBoolean throws when "ret" is missing. The catch below only prints the stack
			// trace, so that case shows no toast.
			if (json == null || !json.getBoolean("ret")) {
				Toast.makeText(this, json != null && json.has("msg") ? json.getString("msg") : "加载成员失败",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Cleared only after a good answer, so a refusal keeps the old rows. An entry missing
			// uid or nick makes getString throw partway, which leaves only the members parsed
			// before it.
			members.clear();
			JSONArray list = json.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				UserNetFriendItem m = new UserNetFriendItem();
				m.userId = o.getString("uid");
				m.nickName = o.getString("nick");
				m.faceUrl = o.optString("face");
				// Members without a role get -1.
				m.role = o.optInt("role", -1);
				m.isCreator = o.optBoolean("is_creator");
				m.createTime = o.optLong("create_time");
				m.listenTime = o.optLong("listen_time");
				members.add(m);
				if (StringUtil.isValid(m.faceUrl)) {
					// Only face URLs that StringUtil.isValid accepts start an avatar load.
					imageLoader.loadAvatar(m.faceUrl, new ListRefresher(m));
				}
			}
			// Example: a list of 3 entries puts 3 before the fixed suffix. After a parse error the
			// count is not updated.
			countView.setText(members.size() + "位成员");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void refreshList() {
		adapter.notifyDataSetChanged();
	}

	/** Puts a loaded avatar on its member and redraws the list. */
	class ListRefresher implements BitmapCallback {
		final PindaoMemsActivity activity = PindaoMemsActivity.this;
		final UserNetFriendItem item;

		ListRefresher(UserNetFriendItem item) {
			this.item = item;
		}

		public void onBitmapLoaded(Bitmap bitmap) {
			// A failed avatar load leaves the member without an avatar and skips the redraw.
			if (bitmap == null) return;
			item.avatar = new BitmapDrawable(activity.getResources(), bitmap);
			// Posted to the handler, created with the activity on the main thread, so the adapter
			// is redrawn there.
			activity.handler.post(new PindaoMemsAdapterRefreshRunnable(this));
		}
	}
}
