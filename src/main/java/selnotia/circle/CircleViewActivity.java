/*
 * Shows one circle and what the current user may do in it. loadInfo asks the server for the
 * circle's info; once a callback has filled circleJson, updateCircleView shows its name and
 * introduction and works out userRole. That role picks the info screen to open and whether the
 * fourth tab is shown, and it goes into every tab intent built by tabIntent. Quitting runs through
 * quitCircle, whose reply in resultJson is read by handleResult. The loading and requesting flags
 * keep a second request of the same kind from starting while one is in flight.
 */
package selnotia.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.basic.UserStore;
import selnotia.net.HttpRequest;
import selnotia.tourism.R;

/**
 * One circle: its name and introduction over tabs holding the circle's messages, notices,
 * members and (for its admins) join requests. The first two tab changes come from building the
 * tabs; later changes reload the chosen tab. userRole: 0 creator, 1 admin, 2 member, -1 none.
 */
public class CircleViewActivity extends TabActivity {
	public static String TAG = "CircleViewActivity-TAG";
	/**
	 * The three arrays are indexed alike: index i gives a tab's id, label and screen, and index 3
	 * is the join-request tab that updateCircleView may hide.
	 */
	static final String[] TAB_IDS = {"msg", "notice", "users", "check"};
	static final String[] TAB_NAMES = {"消息", "公告", "成员", "审核"};
	static final Class<?>[] TAB_CLASSES = {CircleMsgActivity.class, CircleNoticeActivity.class,
			CircleUsersActivity.class, CircleCheckUserActivity.class};

	final Handler handler = new Handler();
	HttpRequest request;
	String userId, circleId;
	/**
	 * Stays -1 until updateCircleView derives it from the server reply.
	 */
	int userRole = -1;
	int tabChangeCount = 0;
	boolean loading = false, requesting = false;
	JSONObject circleJson, resultJson;
	final Runnable updateRunnable = new CircleViewRefreshTask(this);
	final Runnable resultRunnable = new CircleViewReloadTask(this);
	TabHost tabHost;
	TextView nameText, descText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.circle_view);
		request = new HttpRequest(this);
		circleId = getIntent().getStringExtra("cid");
		userId = getIntent().getStringExtra("uid");
		UserStore store = new UserStore(this);
		// Falls back to the logged-in user's id; with neither, userId stays null, so the role can
		// never be 0.
		if (userId == null && store.isLogin()) userId = store.getValue("ibg_udid");
		nameText = (TextView) findViewById(R.id.name);
		descText = (TextView) findViewById(R.id.desc);
		nameText.setText(getIntent().getStringExtra("name"));
		descText.setText(getIntent().getStringExtra("desc"));
		findViewById(R.id.circle_view_quit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(CircleViewActivity.this)
						.setMessage("退出这个圈子？").setPositiveButton("退出", new CircleViewQuitClickListener(CircleViewActivity.this))
						.setNegativeButton("取消", null).create().show();
			}
		});
		// The creator and admins get the editable info, others the view with join or quit.
		findViewById(R.id.circle_view_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CircleViewActivity.this,
						userRole == 0 || userRole == 1 ? CircleInfoActivity.class : CircleInfoViewActivity.class).putExtra("cid", circleId));
			}
		});
		tabHost = getTabHost();
		// The tabs are built before loadInfo runs, so these first intents carry role -1; loadTab
		// builds later intents with the role known by then.
		for (int i = 0; i < TAB_IDS.length; i++)
			tabHost.addTab(tabHost.newTabSpec(TAB_IDS[i]).setIndicator(TAB_NAMES[i]).setContent(tabIntent(i)));
		tabHost.setOnTabChangedListener(new CircleViewTabChangeListener(this));
		loadInfo();
	}

	Intent tabIntent(int idx) {
		return new Intent(this, TAB_CLASSES[idx]).putExtra("cid", circleId).putExtra("uid", userId)
				.putExtra("role", userRole);
	}

	void loadInfo() {
		// A second call while a load is in flight is ignored.
		if (loading) return;
		loading = true;
		request.request(R.string.circle_info_flag_url, new CircleViewInfoCallback(this), "cid", circleId, "uid", userId);
	}

	void updateCircleView() {
		// On a missing reply or "ret" false, a dialog shows the server's msg or the default text,
		// and the name, introduction and role keep their earlier values.
		if (circleJson == null || !circleJson.optBoolean("ret")) {
			new AlertDialog.Builder(this).setMessage(circleJson == null ? "加载失败" : circleJson.optString("msg", "加载失败"))
					.setPositiveButton("确定", new CircleViewEmptyDialogClick(this)).create().show();
			return;
		}
		nameText.setText(circleJson.optString("name"));
		descText.setText(circleJson.optString("desc"));
		int flag = circleJson.optInt("flag", -1);
		// Creator wins over flag: a uid equal to "create_uid" gives 0 whatever the flag; otherwise
		// flag 1 gives 1, flag 0 gives 2, and a missing flag (-1) or any other value gives -1.
		userRole = userId != null && userId.equals(circleJson.optString("create_uid")) ? 0 : flag == 1 ? 1 : flag == 0 ? 2 : -1;
		// Join requests are for the circle's admins only.
		View checkTab = tabHost.getTabWidget().getChildTabViewAt(3);
		// The tab view may be absent, so a null is skipped.
		if (checkTab != null) checkTab.setVisibility(userRole == 0 || userRole == 1 ? View.VISIBLE : View.GONE);
	}

	int getTabIndex(String tabId) {
		for (int i = 0; i < TAB_IDS.length; i++)
			if (TAB_IDS[i].equals(tabId)) return i;
		// An unknown tab id falls back to the first tab.
		return 0;
	}

	/** Starts the tab's screen again so it loads anew; with keep an open one is only shown. */
	void loadTab(int idx, boolean keep) {
		Intent intent = tabIntent(idx);
		if (!keep) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window w = getLocalActivityManager().startActivity(TAB_IDS[idx], intent);
		FrameLayout content = tabHost.getTabContentView();
		// The decor view is put into the content frame, replacing what is there, only when this
		// tab is the one showing and the returned view has no parent yet; otherwise the frame is
		// left as it is.
		if (w != null && tabHost.getCurrentTab() == idx && w.getDecorView().getParent() == null) {
			content.removeAllViews();
			content.addView(w.getDecorView());
		}
	}

	void quitCircle(String uid, String cid) {
		// Ignores taps while a quit request is in flight.
		if (requesting) return;
		requesting = true;
		request.request(R.string.circle_quit_url, new CircleViewDataCallback(this), "uid", uid, "cid", cid);
	}

	/** A quit circle closes its view; a refusal shows its reason. */
	void handleResult() {
		// Success needs a reply with "ret" true; a missing reply gives the default failure text,
		// and a refusal gives the server's msg or that default.
		boolean ok = resultJson != null && resultJson.optBoolean("ret");
		Toast.makeText(this, ok ? "已退出圈子" : resultJson == null ? "退出失败" : resultJson.optString("msg", "退出失败"),
				Toast.LENGTH_SHORT).show();
		if (ok) {
			// RESULT_OK tells the opening screen that the user left this circle.
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
