package selnotia.basic;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.tourism.R;

/**
 * A conversation over HTTP with the "peer" extra (a user id): what the user sends is posted, and
 * the peer's new messages are fetched on start and with "刷新".
 */
public class HttpImActivity extends ImActivity {
	String peer = null;
	int lastId = 0;
	/** Own messages shown on sending whose copy has not come back from a fetch yet. */
	int unsynced = 0;
	JSONObject responseJson = null;
	JSONObject resultJson = null;
	/** After a send: a refused message is told in a toast. */
	Runnable resultTask = new Runnable() {
		public void run() {
			if (!responseJson.optBoolean("ret")) {
				if (unsynced > 0) unsynced--;
				Toast.makeText(HttpImActivity.this, "发送失败：" + responseJson.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		}
	};
	/** After a fetch: new messages are added, but for the user's own ones already shown on sending. */
	Runnable resultRunnable = new Runnable() {
		public void run() {
			JSONArray list = resultJson.optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject m = list.optJSONObject(i);
				lastId = Math.max(lastId, m.optInt("id"));
				if (m.optString("from").equals(peer)) addMessage(m.optString("text"), "left", m.optString("ts"));
				else if (unsynced > 0) unsynced--;
				else addMessage(m.optString("text"), "right", m.optString("ts"));
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (peer == null) peer = getIntent().getStringExtra("peer");
		findViewById(R.id.im_refresh).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				receive();
			}
		});
		if (peer != null) receive();
	}

	void receive() {
		appInfo.request(getString(R.string.im_recv_url), new HttpImDataCallback(this), "peer", peer, "after", lastId);
	}

	@Override
	void showMessage(String text, String side, String ts) {
		super.showMessage(text, side, ts);
		if (!"right".equals(side)) return;
		unsynced++;
		appInfo.request(getString(R.string.im_send_url), new HttpImDataCallback2(this), "to", peer, "text", text);
	}
}
