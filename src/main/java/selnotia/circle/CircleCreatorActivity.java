/*
 * Checks for a login and a non-empty name, then sends the name, kind and introduction with the
 * user's id. When the answer has ret true, it opens the new circle's view. The submitting flag
 * blocks repeat sends, the answer lands in submitJson, and handleSubmitResult acts on it. A
 * successful login result makes onActivityResult call submit again.
 */
package selnotia.circle;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.basic.UserStore;
import selnotia.tourism.R;

/**
 * Creates a circle from its name, kind and introduction; the creator becomes its admin. Without
 * a login, submitting offers the login screen (request code 1) first.
 */
public class CircleCreatorActivity extends SelnotiaBaseActivity {
	UserStore userStore;
	EditText nameEdit, kindEdit, descEdit;
	View loadingView;
	boolean submitting = false;
	/**
	 * The create answer; handleSubmitResult treats null as a failure.
	 */
	JSONObject submitJson;
	final Runnable resultRunnable = new CircleCreatorRefreshTask(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_creator);
		userStore = new UserStore(this);
		nameEdit = (EditText) findViewById(R.id.circle_creator_name);
		kindEdit = (EditText) findViewById(R.id.circle_creator_kind);
		descEdit = (EditText) findViewById(R.id.circle_creator_desc);
		loadingView = findViewById(R.id.loading);
		findViewById(R.id.circle_creator_close).setOnClickListener(new CircleCreatorCloseClick(this));
		findViewById(R.id.circle_creator_submit).setOnClickListener(new CircleCreatorSubmitClick(this));
		findViewById(R.id.circle_creator_submit2).setOnClickListener(new CircleCreatorSecondSubmitClick(this));
	}

	/** Sends the new circle unless one is being sent; the name is required. */
	void submit() {
		if (submitting) return;
		// The login check comes before the name check, so an empty form still asks for a login
		// first.
		if (!userStore.isLogin()) {
			new AlertDialog.Builder(this).setMessage("创建圈子须先登录").setPositiveButton("登录", new CircleCreatorLoginDialogClick(this))
					.setNegativeButton("取消", null).create().show();
			return;
		}
		String name = nameEdit.getText().toString().trim();
		if (name.length() == 0) {
			Toast.makeText(this, "请填写圈子名称", Toast.LENGTH_SHORT).show();
			return;
		}
		// Set only after both checks pass, so a form that failed a check can be submitted again at
		// once.
		submitting = true;
		loadingView.setVisibility(View.VISIBLE);
		appInfo.request(getString(R.string.circle_create_url), new CircleCreatorInfoCallback(this),
				"uid", userStore.getValue("ibg_udid"), "name", name, "kind", kindEdit.getText().toString().trim(),
				"desc", descEdit.getText().toString().trim());
	}

	/** A created circle opens in its view; a refusal shows its reason. */
	void handleSubmitResult() {
		if (submitJson == null || !submitJson.optBoolean("ret")) {
			Toast.makeText(this, submitJson == null ? "创建失败" : submitJson.optString("msg", "创建失败"), Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(this, "创建成功", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(this, CircleViewActivity.class);
		// The view opens with the server's cid and the name as typed, trimmed.
		intent.putExtra("cid", submitJson.optString("cid"));
		intent.putExtra("name", nameEdit.getText().toString().trim());
		startActivity(intent);
		doFinish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as a cancelled login, leaves the form as it was.
		if (requestCode == 1 && resultCode == RESULT_OK) submit();
	}
}
