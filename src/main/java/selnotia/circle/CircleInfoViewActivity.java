/*
 * Loads a circle's info with the viewer's id into the shared info layout, made read-only by
 * disabling the fields and hiding the save button, and sets the op button from the answer. Joining
 * needs a login. Joining and quitting both go through sendUpdate, which lets one request out at a
 * time. updateInfo shows the result and then loads the info again. showOptions asks to confirm a
 * quit only when opType is 2.
 */
package selnotia.circle;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.basic.UserStore;
import selnotia.tourism.R;

/**
 * A circle's info as its members and others see it. The op button joins (opType 1, a request the
 * admins check) or quits (opType 2); the creator has none (0). After either, the info is loaded
 * again.
 */
public class CircleInfoViewActivity extends SelnotiaBaseActivity {
	String circleId, userId;
	int opType = 0;
	boolean loading = false, updating = false;
	JSONObject infoJson, updateJson;
	final Runnable loadRunnable = new CircleInfoViewLoadRunnable(this);
	final Runnable updateRunnable = new CircleInfoViewUpdateRunnable(this);
	View loadingView, contentView;
	TextView nameText, descText, numText;
	Button opButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_info);
		circleId = getIntent().getStringExtra("cid");
		UserStore store = new UserStore(this);
		userId = store.isLogin() ? store.getValue("ibg_udid") : null;
		loadingView = findViewById(R.id.loading);
		contentView = findViewById(R.id.circle_info_content);
		nameText = (TextView) findViewById(R.id.name);
		descText = (TextView) findViewById(R.id.desc);
		numText = (TextView) findViewById(R.id.num);
		nameText.setEnabled(false);
		descText.setEnabled(false);
		findViewById(R.id.circle_info_save).setVisibility(View.GONE);
		opButton = (Button) findViewById(R.id.circle_info_op);
		opButton.setOnClickListener(new CircleInfoViewOpClickListener(this));
		findViewById(R.id.circle_info_more).setOnClickListener(new CircleInfoViewClickListener(this));
		requestInfo();
	}

	/**
	 * Unlike CircleInfoActivity.refresh, this does not check loading, so each call sends a
	 * request.
	 */
	void requestInfo() {
		loading = true;
		loadingView.setVisibility(View.VISIBLE);
		appInfo.request(getString(R.string.circle_info_flag_url), new CircleInfoViewJsonCallback2(this), "cid", circleId, "uid", userId);
	}

	/** Shows the loaded info and the op its viewer may take. */
	void loadInfo() {
		if (infoJson == null || !infoJson.optBoolean("ret")) {
			Toast.makeText(this, infoJson == null ? "加载失败" : infoJson.optString("msg", "加载失败"), Toast.LENGTH_SHORT).show();
			return;
		}
		contentView.setVisibility(View.VISIBLE);
		nameText.setText(infoJson.optString("name"));
		descText.setText(infoJson.optString("desc"));
		numText.setText(infoJson.optInt("num", 0) + "人");
		boolean creator = userId != null && userId.equals(infoJson.optString("create_uid"));
		// Same rule as the editable screen: 0 for the creator, 2 for a flag of 0 or more,
		// otherwise 1.
		opType = creator ? 0 : infoJson.optInt("flag", -1) >= 0 ? 2 : 1;
		opButton.setVisibility(opType == 0 ? View.GONE : View.VISIBLE);
		opButton.setText(opType == 1 ? "申请加入" : "退出圈子");
	}

	void showOptions() {
		// Only a member is asked to confirm quitting; other op types open nothing.
		if (opType != 2) return;
		new AlertDialog.Builder(this).setMessage("退出这个圈子？").setPositiveButton("退出", new CircleInfoViewConfirmListener(this))
				.setNegativeButton("取消", new CircleInfoViewCancelListener(this)).create().show();
	}

	void joinCircle() {
		// A viewer without a login is stopped here; quitCircle makes no such check.
		if (userId == null) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		sendUpdate(R.string.join_circle_url);
	}

	void quitCircle() {
		sendUpdate(R.string.circle_quit_url);
	}

	void sendUpdate(int urlRes) {
		if (updating) return;
		updating = true;
		appInfo.request(getString(urlRes), new CircleInfoViewUpdateCallback(this), "cid", circleId, "uid", userId);
	}

	/** Shows the op's result and loads the info again. */
	void updateInfo() {
		boolean ok = updateJson != null && updateJson.optBoolean("ret");
		// The text follows the opType that was current when the op was sent; only the reload after
		// this call changes it.
		Toast.makeText(this, ok ? (opType == 1 ? "已申请，请等待审核" : "已退出圈子")
				: updateJson == null ? "操作失败" : updateJson.optString("msg", "操作失败"), Toast.LENGTH_SHORT).show();
		// The info is reloaded after a failure too.
		requestInfo();
	}
}
