/*
 * Loads the latest 50 messages of one circle, shows them in place of the old ones, and sends typed
 * text as a new message. loadMsgs and sendMsg each send one request behind its own flag (loading,
 * pending). updateList reads msgJson and bindData reads detailJson, and both fill msgs, the list
 * the adapter from notifyAdapter is built on. parseMsg turns a server row into a CircleMsg and
 * starts its avatar load, whose ActivityRef posts a list refresh to handler. The user id comes
 * from the intent or, failing that, from the logged-in user.
 */
package selnotia.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import selnotia.basic.UserStore;
import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.ImageLoader2;
import selnotia.net.HttpRequest;
import selnotia.tourism.R;
import selnotia.widget.AudioTextRecord;

/**
 * The message board of circle "cid" (a tab of CircleViewActivity): the latest messages, newest
 * first, and an input (opened by the action button) whose text goes to the circle; a sent message
 * comes back from the server and is put on top. A tap on a sender offers an SMS
 * to them.
 */
public class CircleMsgActivity extends Activity {
	/**
	 * Built while the activity is constructed, so runnables posted from avatar callbacks run on
	 * that thread's looper.
	 */
	final Handler handler = new Handler();
	HttpRequest request;
	ImageLoader2 imageLoader;
	Drawable defaultTx;
	String circleId, userId;
	final List<CircleMsg> msgs = new ArrayList<CircleMsg>();
	CircleMsgAdapter adapter;
	ListView listView;
	View progressBar, emptyView, inputPanel;
	AudioTextRecord inputView;
	/**
	 * loading guards loadMsgs and pending guards sendMsg; detailLoading is raised together with
	 * pending.
	 */
	boolean loading = false, detailLoading = false, pending = false;
	JSONObject msgJson, detailJson;
	final Runnable notifyRunnable = new CircleMsgPostRunnable(this);
	final Runnable detailRunnable = new CircleMsgLoadDoneRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_msg);
		request = new HttpRequest(this);
		imageLoader = new ImageLoader2(this);
		defaultTx = getResources().getDrawable(R.drawable.nm);
		circleId = getIntent().getStringExtra("cid");
		userId = getIntent().getStringExtra("uid");
		UserStore store = new UserStore(this);
		// A uid in the intent wins; the stored login fills it only when absent, and it stays null
		// when nobody is logged in.
		if (userId == null && store.isLogin()) userId = store.getValue("ibg_udid");
		listView = (ListView) findViewById(R.id.list);
		progressBar = findViewById(R.id.loading);
		emptyView = findViewById(R.id.empty);
		inputPanel = findViewById(R.id.circle_msg_input_panel);
		inputView = new AudioTextRecord(this);
		inputView.setInitInfo(new AudioTextRecord.InitInfo(userId, "circle_msg", true, false));
		((LinearLayout) findViewById(R.id.circle_msg_input)).addView(inputView);
		findViewById(R.id.circle_msg_send).setOnClickListener(new CircleMsgSendClickListener(this));
		findViewById(R.id.circle_msg_action).setOnClickListener(new CircleMsgActionClickListener(this));
		findViewById(R.id.refresh).setOnClickListener(new CircleMsgRefreshClickListener(this));
		loadMsgs();
	}

	/** The action button opens or closes the input. */
	void onActionClick() {
		// Toggles: a visible panel is hidden, and a panel in any other state is shown.
		inputPanel.setVisibility(inputPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	void clearMsgs() {
		msgs.clear();
		notifyAdapter();
	}

	void loadMsgs() {
		if (loading) return;
		loading = true;
		progressBar.setVisibility(View.VISIBLE);
		// Always begin 0, len 50: a reload replaces the list and never pages.
		request.request(R.string.circle_msgs_url, new CircleMsgDataCallback(this), "cid", circleId, "uid", userId,
				"begin", 0, "len", 50);
	}

	CircleMsg parseMsg(JSONObject r) {
		CircleMsg m = new CircleMsg();
		m.id = r.optString("id");
		m.uid = r.optString("uid");
		m.name = r.optString("name");
		// tx_id "0" (also the default) means no avatar; only another id starts a load, so
		// otherwise defaultTxDrawable is what shows.
		m.txId = r.optString("tx_id", "0");
		m.phone = r.optString("phone");
		m.msg = r.optString("msg");
		m.audioUrl = r.optString("audio_id", "");
		m.audioLength = r.optLong("audio_len");
		m.time = r.optInt("time");
		m.defaultTxDrawable = defaultTx;
		if (!m.txId.equals("0")) imageLoader.loadAvatar(m.txId, new ActivityRef(m));
		return m;
	}

	/** Shows the loaded messages in place of the old ones, or why none came. */
	void updateList() {
		progressBar.setVisibility(View.GONE);
		// On a failed answer the old messages stay on screen and only the toast reports it.
		if (msgJson == null || !msgJson.optBoolean("ret")) {
			Toast.makeText(this, msgJson == null ? "加载失败" : msgJson.optString("msg", "加载失败"), Toast.LENGTH_SHORT).show();
			return;
		}
		// Cleared right before the refill, so rows never pile up across reloads.
		msgs.clear();
		JSONArray list = msgJson.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) msgs.add(parseMsg(list.optJSONObject(i)));
		notifyAdapter();
		emptyView.setVisibility(msgs.isEmpty() ? View.VISIBLE : View.GONE);
	}

	void sendMsg(String text) {
		if (pending) return;
		// Blank or whitespace-only text is refused before any request; the text is sent trimmed,
		// so "  hi " goes as "hi".
		if (text == null || text.trim().length() == 0) {
			Toast.makeText(this, "请输入消息内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// Both flags go up before the request; while pending is true, later sends return at once.
		pending = detailLoading = true;
		progressBar.setVisibility(View.VISIBLE);
		request.request(R.string.circle_msg_send_url, new CircleMsgDetailCallback(this), "cid", circleId, "uid", userId,
				"msg", text.trim());
	}

	/** Puts the sent message on top and empties the input; a refusal shows its reason. */
	void bindData() {
		if (detailJson == null || !detailJson.optBoolean("ret")) {
			Toast.makeText(this, detailJson == null ? "发送失败" : detailJson.optString("msg", "发送失败"), Toast.LENGTH_SHORT).show();
			return;
		}
		// The server's echoed item is parsed like a list row and inserted at index 0, on top.
		msgs.add(0, parseMsg(detailJson.optJSONObject("item")));
		// The input is reset and hidden only after success, so a refused message keeps the user's
		// text.
		inputView.initContent(null, 0, null, userId, "", true, false);
		inputPanel.setVisibility(View.GONE);
	}

	void notifyAdapter() {
		// The adapter is made once over msgs itself; later calls only notify it.
		if (adapter == null) {
			adapter = new CircleMsgAdapter(this, msgs);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/** Puts a loaded avatar on its message and refreshes the list on the main thread. */
	class ActivityRef implements BitmapCallback {
		final CircleMsgActivity outer = CircleMsgActivity.this;
		final CircleMsg msg;

		ActivityRef(CircleMsg msg) {
			this.msg = msg;
		}

		@Override
		public void onBitmapLoaded(Bitmap b) {
			// A null bitmap leaves txDrawable unset, so the default avatar stays.
			if (b != null) msg.txDrawable = new BitmapDrawableWrapper(b);
			handler.post(new CircleMsgNotifyRunnable(this));
		}
	}

	/** A tap on a sender offers their home page, a message or an SMS. */
	class ItemClickListener implements View.OnClickListener {
		final CircleMsg msg;

		ItemClickListener(CircleMsg msg) {
			this.msg = msg;
		}

		@Override
		public void onClick(View v) {
			// The menu is built anew on each tap and titled with the sender's name.
			LinearLayout box = new LinearLayout(CircleMsgActivity.this);
			box.setOrientation(LinearLayout.VERTICAL);
			CircleRows.button(box, "查看主页", new CircleMsgOpenHomeClickListener(CircleMsgActivity.this, msg));
			CircleRows.button(box, "发私信", new CircleMsgOpenUserMsgClickListener(CircleMsgActivity.this, msg));
			Button sms = new Button(CircleMsgActivity.this);
			sms.setText("发短信");
			sms.setOnClickListener(new CircleMsgSmsClickListener(CircleMsgActivity.this, msg));
			box.addView(sms);
			new AlertDialog.Builder(CircleMsgActivity.this).setTitle(msg.name).setView(box).setNegativeButton("取消", null).create().show();
		}
	}
}
