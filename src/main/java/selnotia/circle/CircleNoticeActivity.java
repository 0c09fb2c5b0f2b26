/*
 * Fetches one circle's notices together with the viewer's role in one answer, lists them, and lets
 * admins delete one. loadNotices (behind busy) fills the list from listJson through endLoad, and
 * search (behind loadingNotices) fills it from noticeJson through renderNotices. Both paths end in
 * show, which replaces the notices and the role. deleteNotice (behind reloading) is answered
 * through reload, which reports the result and fetches the list again.
 */
package selnotia.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.markupartist.android.widget.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import selnotia.basic.UserStore;
import selnotia.net.HttpRequest;
import selnotia.tourism.R;

/**
 * The notices of circle "cid" (a tab of CircleViewActivity), newest first; the server writes one
 * when someone joins, quits or is removed. A keyword narrows them. A tap on a notice offers its
 * user's home page, a message or an SMS and, for admins (role 0 or 1), deleting it.
 */
public class CircleNoticeActivity extends Activity implements AdapterView.OnItemClickListener {
	final Handler handler = new Handler();
	HttpRequest request;
	String circleId, userId, keyword = "";
	/**
	 * -1 until an answer arrives; show sets it from each good answer, so the delete button follows
	 * the latest role.
	 */
	int role = -1;
	final List<CircleNotice> notices = new ArrayList<CircleNotice>();
	CircleNoticeAdapter adapter;
	PullToRefreshListView listView;
	View progressBar, retryView;
	EditText inputView;
	AlertDialog deleteDialog;
	/**
	 * busy, loadingNotices and reloading each block a second request of their own kind while set.
	 */
	boolean busy = false, refreshing = false, loadingNotices = false, reloading = false;
	JSONObject listJson, noticeJson, infoJson;
	final Runnable listRunnable = new CircleNoticeDoneRunnable(this);
	final Runnable noticeRunnable = new CircleNoticeLoadRunnable(this);
	final Runnable infoRunnable = new CircleNoticeReloadRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_notice);
		request = new HttpRequest(this);
		circleId = getIntent().getStringExtra("cid");
		userId = getIntent().getStringExtra("uid");
		UserStore store = new UserStore(this);
		if (userId == null && store.isLogin()) userId = store.getValue("ibg_udid");
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setOnRefreshListener(new CircleNoticeRefreshListener(this));
		listView.setOnItemClickListener(this);
		progressBar = findViewById(R.id.loading);
		retryView = findViewById(R.id.load_result);
		inputView = (EditText) findViewById(R.id.circle_notice_keyword);
		findViewById(R.id.search).setOnClickListener(new CircleNoticeSearchClickListener(this));
		findViewById(R.id.refresh_list).setOnClickListener(new CircleNoticeRefreshClickListener(this));
		findViewById(R.id.refresh).setOnClickListener(new CircleNoticeRetryClickListener(this));
		loadNotices();
	}

	void clearList() {
		notices.clear();
		if (adapter != null) adapter.notifyDataSetChanged();
	}

	/** Loads all notices again. */
	void loadNotices() {
		// busy is set before the request, so a call made while it is still set does nothing.
		if (busy) return;
		busy = true;
		progressBar.setVisibility(View.VISIBLE);
		retryView.setVisibility(View.GONE);
		// No keyword is sent, so the server answers with the full list.
		request.request(R.string.circle_notices_url, new CircleNoticeListCallback(this), "cid", circleId, "uid", userId);
	}

	void retryLoad() {
		clearList();
		loadNotices();
	}

	/** Lists the notices holding the keyword. */
	void search(String key) {
		if (loadingNotices) return;
		loadingNotices = true;
		// Same URL as the full list, with keyword added.
		request.request(R.string.circle_notices_url, new CircleNoticeDataCallback(this), "cid", circleId, "uid", userId,
				"keyword", key);
	}

	/** Shows the loaded list; a refusal shows the retry view with its reason. */
	void endLoad() {
		// Only the full load shows the retry view; a failed search just toasts inside show.
		if (!show(listJson)) retryView.setVisibility(View.VISIBLE);
	}

	void renderNotices() {
		show(noticeJson);
	}

	boolean show(JSONObject json) {
		// A refused or missing answer leaves notices and role as they were and returns false.
		if (json == null || !json.optBoolean("ret")) {
			Toast.makeText(this, json == null ? "加载失败" : json.optString("msg", "加载失败"), Toast.LENGTH_SHORT).show();
			return false;
		}
		// A missing role gives -1, which hides the delete button.
		role = json.optInt("role", -1);
		// Replaced, not appended, so a search and a full load each show only their own rows.
		notices.clear();
		JSONArray list = json.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject r = list.optJSONObject(i);
			CircleNotice n = new CircleNotice();
			n.id = r.optString("id");
			n.uid = r.optString("uid");
			n.name = r.optString("name");
			n.phone = r.optString("phone");
			n.content = r.optString("content");
			n.audioUrl = r.optString("audio_id", "");
			n.audioLength = r.optLong("audio_len");
			n.time = r.optInt("time");
			notices.add(n);
		}
		if (adapter == null) {
			adapter = new CircleNoticeAdapter(this, notices);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		return true;
	}

	void deleteNotice(String id) {
		if (reloading) return;
		reloading = true;
		request.request(R.string.circle_notice_delete_url, new CircleNoticeInfoCallback(this), "cid", circleId, "uid", userId,
				"id", id);
	}

	/** Shows the delete's result and loads the notices again. */
	void reload() {
		// A null answer counts as a failure; the list is loaded again whatever the result.
		boolean ok = infoJson != null && infoJson.optBoolean("ret");
		Toast.makeText(this, ok ? "已删除" : infoJson == null ? "删除失败" : infoJson.optString("msg", "删除失败"), Toast.LENGTH_SHORT).show();
		loadNotices();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header row; position p opens notices[p - 1].
		if (position < 1 || position > notices.size()) return;
		CircleNotice n = notices.get(position - 1);
		LinearLayout box = new LinearLayout(this);
		box.setOrientation(LinearLayout.VERTICAL);
		CircleRows.button(box, "查看主页", new CircleNoticeOpenHomeClickListener(this, n));
		CircleRows.button(box, "发私信", new CircleNoticeUserMsgClickListener(this, n));
		CircleRows.button(box, "发短信", new CircleNoticeSmsClickListener(this, n));
		// Only roles 0 and 1 get the delete button.
		if (role == 0 || role == 1) CircleRows.button(box, "删除公告", new CircleNoticeDeleteClickListener(this, n));
		deleteDialog = new AlertDialog.Builder(this).setTitle(n.name).setView(box).setNegativeButton("取消", null).create();
		deleteDialog.show();
	}
}
