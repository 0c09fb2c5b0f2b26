/*
 * Loads the hot channel list with the device id, turns each entry of its "list" into a row showing
 * the title, a follow mark and the follower count, and follows a tapped channel through the local
 * channel list cache. onCreate and the refresh button send the same request with different
 * callbacks, and showList builds the rows from attentionJson when updateRunnable runs. A follow
 * needs a login and a channel that is not in the cache yet. The cache is then saved locally and
 * backed up to the network, and a broadcast asks the channel screens to refresh.
 */
package selnotia.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.basic.UserStore;
import selnotia.net.HttpRequest;
import selnotia.net.JsonCallback;
import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoListCache;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;

import java.util.ArrayList;

/**
 * Channels to follow: the hot channels, most followed first, each marked when the user follows
 * it already. A tap follows a channel: it joins the user's list, which is saved, and the channel
 * screens are told to refresh.
 */
public class DFMHPindaoJiaAttentionActivity extends Activity {
	/**
	 * Created with the activity, so posting updateRunnable to it runs showList on the thread that
	 * owns the views.
	 */
	final Handler handler = new Handler();
	/**
	 * Last answer of the hot list request; null makes showList report a load failure.
	 */
	JSONObject attentionJson = null;
	final Runnable updateRunnable = new Runnable() {
		public void run() {
			showList();
		}
	};

	InfoDbHelper db = null;
	PindaoListCache listCache = null;
	/**
	 * Backs the adapter; showList refills this same list in place, so the adapter never needs a
	 * new one.
	 */
	final ArrayList<PindaoChannel> channels = new ArrayList<PindaoChannel>();
	ListView listView = null;
	ArrayAdapter<PindaoChannel> adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dfmh_pindao_attention);
		db = new InfoDbHelper(this);
		// Cache of the user's followed channels; the follow marks come from this local list, not
		// from the server's answer.
		listCache = new PindaoListCache(this, db, null, false, null, null);
		listView = (ListView) findViewById(R.id.attention_list);
		adapter = new ArrayAdapter<PindaoChannel>(this, android.R.layout.simple_list_item_2, android.R.id.text1, channels) {
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				PindaoChannel c = channels.get(position);
				((TextView) row.findViewById(android.R.id.text1)).setText(c.title);
				((TextView) row.findViewById(android.R.id.text2)).setText(
						(isFollowed(c) ? "已关注  " : "") + c.json.optInt("user_num") + "人关注");
				return row;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				follow(channels.get(position));
			}
		});
		findViewById(R.id.attention_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.attention_refresh).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				request(new AttentionRefreshCallback(DFMHPindaoJiaAttentionActivity.this));
			}
		});
		request(new AttentionJsonCallback(this));
	}

	void request(JsonCallback callback) {
		// The first load and a refresh send the same request; only the callback differs.
		new HttpRequest(this).request(R.string.pindao_hot_list_url, callback, "uid", db.getSystemInfoValue("ibg_udid"));
	}

	boolean isFollowed(PindaoChannel c) {
		// A channel counts as followed when the cache holds one with the same id and kind; every
		// channel built here has kind huashuo_pd.
		return listCache.findPosition(c.id, c.kind) >= 0;
	}

	/** Shows the channels of attentionJson; a failed answer keeps the rows and says why. */
	void showList() {
		JSONArray list = attentionJson == null ? null : attentionJson.optJSONArray("list");
		// A missing list or a false ret ends here before channels is cleared, so the old rows stay
		// on screen.
		if (list == null || !attentionJson.optBoolean("ret")) {
			Toast.makeText(this, attentionJson != null && attentionJson.has("msg") ? attentionJson.optString("msg")
					: "加载失败,请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		channels.clear();
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			// Every entry gets kind huashuo_pd, and its display title is read from the entry's
			// kind field.
			PindaoChannel c = new PindaoChannel(o.optString("id"), "huashuo_pd");
			c.title = o.optString("kind");
			c.imgId = o.optString("img_id");
			c.json = o;
			channels.add(c);
		}
		adapter.notifyDataSetChanged();
	}

	void follow(PindaoChannel c) {
		if (!new UserStore(this).isLogin()) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		if (isFollowed(c)) {
			Toast.makeText(this, "已关注该频道", Toast.LENGTH_SHORT).show();
			return;
		}
		// Adding and saving must both succeed before the backup and broadcast; either one failing
		// shows an error and stops.
		if (!listCache.addItem(c) || !listCache.saveLocalList()) {
			Toast.makeText(this, "操作失败!", Toast.LENGTH_SHORT).show();
			return;
		}
		listCache.backupToNetwork();
		sendBroadcast(new Intent(getString(R.string.pindao_list_need_refresh)));
		// Redraws the rows so the newly followed channel shows its mark.
		adapter.notifyDataSetChanged();
		Toast.makeText(this, "关注成功", Toast.LENGTH_SHORT).show();
	}
}
