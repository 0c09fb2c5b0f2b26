/*
 * Shows and edits the logged-in user's name and signature, loading them from the server and saving
 * them through appInfo.request. onCreate wires the buttons, starts in mode 0 and loads only when
 * UserStore reports a login. Without a login, a dialog offers login or registration, and a return
 * with request code 1 and RESULT_OK triggers the load. showInfo (after a load) and showResult
 * (after a save) read the answer from responseJson. shownJson holds the last accepted copy, which
 * cancel restores.
 */
package selnotia.basic;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.tourism.R;

/**
 * The logged-in user's name and signature. mode 0 shows them, mode 1 edits them: "编辑" leaves
 * the shown mode (cancel), in mode 1 it saves (refresh); "取消" leaves the current mode, "刷新"
 * brings the server's copy up to date. A saved change returns RESULT_OK.
 */
public class UserInfoActivity extends SelnotiaBaseActivity {
	/**
	 * 0 shows and 1 edits; setMode keeps the fields and buttons in step with this value.
	 */
	int mode = 0;
	/**
	 * Set by refresh before each request; while it is true, further refresh calls return at once.
	 */
	boolean loading = false;
	View progressView;
	EditText nameEdit, signEdit;
	TextView phoneText;
	/**
	 * Last server answer, read by showInfo or showResult.
	 */
	JSONObject responseJson = null;
	/**
	 * Last answer with ret true; cancel puts it back into the fields.
	 */
	JSONObject shownJson = null;
	Runnable dataTask = new UserInfoHideProgressTaskTwo(this);
	Runnable resultTask = new UserInfoHideProgressTask(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		progressView = findViewById(R.id.user_info_progress);
		nameEdit = (EditText) findViewById(R.id.user_info_name);
		signEdit = (EditText) findViewById(R.id.user_info_sign);
		phoneText = (TextView) findViewById(R.id.user_info_phone);
		findViewById(R.id.user_info_edit).setOnClickListener(new UserInfoEditToggleListener(this));
		findViewById(R.id.user_info_save).setOnClickListener(new UserInfoEditToggleListenerTwo(this));
		findViewById(R.id.user_info_title_edit).setOnClickListener(new UserInfoEditToggleListenerThree(this));
		findViewById(R.id.user_info_cancel).setOnClickListener(new UserInfoCancelClickListener(this));
		findViewById(R.id.user_info_refresh).setOnClickListener(new UserInfoRefreshClickListener(this));
		findViewById(R.id.user_info_back).setOnClickListener(new UserInfoCancelResultClickListener(this));
		// Starts with the fields disabled and only the edit button visible, before any data has
		// arrived.
		setMode(0);
		// Without a login no request is sent and the fields stay as the layout has them.
		if (new UserStore(this).isLogin()) {
			refresh();
		} else {
			new AlertDialog.Builder(this).setTitle("请先登录")
			.setPositiveButton("登录", new UserInfoLoginClickListener(this))
			.setNeutralButton("注册", new UserInfoRegisterClickListener(this))
			.setNegativeButton("取消", new UserInfoDialogNoOpListener(this))
			.create().show();
		}
	}

	/** Back from the login or registration its dialog opened (request code 1): loads the user. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) refresh();
	}

	/**
	 * For example, m=1 enables both fields, shows save and cancel and hides edit; m=0 does the
	 * reverse.
	 */
	void setMode(int m) {
		mode = m;
		nameEdit.setEnabled(m == 1);
		signEdit.setEnabled(m == 1);
		findViewById(R.id.user_info_save).setVisibility(m == 1 ? View.VISIBLE : View.GONE);
		findViewById(R.id.user_info_cancel).setVisibility(m == 1 ? View.VISIBLE : View.GONE);
		findViewById(R.id.user_info_edit).setVisibility(m == 1 ? View.GONE : View.VISIBLE);
	}

	/** Mode 1 sends the edits, mode 0 loads the server's copy. */
	void refresh() {
		if (loading) return;
		loading = true;
		progressView.setVisibility(View.VISIBLE);
		// The mode picks the request: in mode 1 the typed text is posted as name and sign,
		// otherwise the current copy is fetched.
		if (mode == 1) {
			appInfo.request(getString(R.string.user_info_set_url), new UserInfoCallbackPostListener(this),
					"name", nameEdit.getText().toString(), "sign", signEdit.getText().toString());
		} else {
			appInfo.request(getString(R.string.user_info_url), new UserInfoDataCallback(this));
		}
	}

	/** Leaves the current mode: editing starts, or the edits are dropped. */
	void cancel() {
		if (mode == 0) {
			setMode(1);
		} else {
			// If nothing has loaded yet, shownJson is null and fill returns, so the typed text
			// stays on screen.
			fill(shownJson);
			setMode(0);
		}
	}

	void fill(JSONObject json) {
		if (json == null) return;
		// optString gives "" for a missing key, so an absent field shows blank.
		nameEdit.setText(json.optString("name"));
		signEdit.setText(json.optString("sign"));
		phoneText.setText(json.optString("phone"));
	}

	void showInfo() {
		// optBoolean is false when ret is missing, so such an answer counts as a failure and the
		// fields and mode stay unchanged.
		if (!responseJson.optBoolean("ret")) {
			Toast.makeText(this, "加载失败：" + responseJson.optString("msg"), Toast.LENGTH_SHORT).show();
			return;
		}
		// Only accepted answers replace the copy that cancel restores.
		shownJson = responseJson;
		fill(shownJson);
		setMode(0);
	}

	void showResult() {
		if (!responseJson.optBoolean("ret")) {
			Toast.makeText(this, "保存失败：" + responseJson.optString("msg"), Toast.LENGTH_SHORT).show();
			return;
		}
		shownJson = responseJson;
		// Stores the saved name under "user-name"; an empty name removes that key, because
		// putValue deletes it.
		new UserStore(this).putValue("user-name", shownJson.optString("name"), "");
		fill(shownJson);
		setMode(0);
		Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
		// The screen stays open; the caller gets RESULT_OK once it closes.
		setResult(RESULT_OK);
	}
}
