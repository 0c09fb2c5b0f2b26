/*
 * Registers an account through appInfo.request and, on success, logs it in through LoginManager.
 * onCreate reads any handed-over values from the intent, sets loading, shows the progress view and
 * posts a task to the handler. regist reads and checks the three fields, then sends the account
 * and password. handleResult reads the answer from responseJson.
 */
package selnotia.basic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.eltevio.dgc.util.account.LoginManager;

import org.json.JSONObject;

import selnotia.pindao.PindaoSettings;
import selnotia.tourism.R;
import selnotia.util.StringUtil;

/**
 * Registers an account. A caller may hand over account, password and password_confirm: they are
 * filled in and submitted at once. A registration the server accepts logs in, closes with
 * RESULT_OK, loads the recommended channels and opens the share-app screen.
 */
public class UserRegistActivity extends SelnotiaBaseActivity {
	EditText accountEdit;
	EditText passwordEdit;
	EditText confirmEdit;
	View progressView;
	boolean loading = false;
	/**
	 * These start as the intent extras (null if absent) and are overwritten by regist with the
	 * field contents.
	 */
	String account = null;
	String password = null;
	String passwordConfirm = null;
	JSONObject responseJson = null;
	PindaoSettings pindaoSettings;
	Runnable resultTask = new UserRegistHideProgressTaskTwo(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_regist);
		accountEdit = (EditText) findViewById(R.id.user_regist_account);
		passwordEdit = (EditText) findViewById(R.id.user_regist_password);
		confirmEdit = (EditText) findViewById(R.id.user_regist_password_confirm);
		progressView = findViewById(R.id.user_regist_progress);
		findViewById(R.id.user_regist_submit).setOnClickListener(new UserRegistSubmitClickListener(this));
		findViewById(R.id.user_regist_title_submit).setOnClickListener(new UserRegistSubmitClickListenerTwo(this));
		findViewById(R.id.user_regist_enter).setOnClickListener(new UserRegistSubmitClickListenerThree(this));
		findViewById(R.id.user_regist_back).setOnClickListener(new SelnotiaBackClickListener(this));
		account = getIntent().getStringExtra("account");
		password = getIntent().getStringExtra("password");
		passwordConfirm = getIntent().getStringExtra("password_confirm");
		// With loading true, any regist call made now returns at once.
		loading = true;
		progressView.setVisibility(View.VISIBLE);
		handler.post(new UserRegistHideProgressTask(this));
	}

	/** Shows the handed-over values. */
	void updateViews() {
		// Each null check keeps the layout's own text for an extra that was not passed.
		if (account != null) accountEdit.setText(account);
		if (password != null) passwordEdit.setText(password);
		if (passwordConfirm != null) confirmEdit.setText(passwordConfirm);
	}

	void regist() {
		if (loading) return;
		// Only the account is trimmed: " abc " registers as "abc", while spaces in a password are
		// kept.
		account = accountEdit.getText().toString().trim();
		password = passwordEdit.getText().toString();
		passwordConfirm = confirmEdit.getText().toString();
		// An account that StringUtil.isValid rejects stops here with a toast, and no request is
		// sent.
		if (!StringUtil.isValid(account)) {
			Toast.makeText(this, "请输入帐号", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the match is checked, so an empty password with an empty confirmation passes.
		if (!password.equals(passwordConfirm)) {
			Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		loading = true;
		progressView.setVisibility(View.VISIBLE);
		appInfo.request(getString(R.string.user_regist_url), new UserRegistDataCallback(this),
				"account", account, "password", password);
	}

	void handleResult() {
		// optBoolean is false when ret is missing, so that case takes the failure branch.
		if (responseJson.optBoolean("ret")) {
			LoginManager.getInstance().saveLogin(this, account, responseJson);
			Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			// the new account starts from the recommended channels
			handler.post(new UserRegistChannelLoadTask(this));
			// The share screen is started before finish, so it follows this one; RESULT_OK was
			// already set for the caller.
			startActivity(new Intent(this, UserRegistShareAppActivity.class));
			finish();
		} else {
			Toast.makeText(this, "注册失败：" + responseJson.optString("msg"), Toast.LENGTH_SHORT).show();
		}
	}
}
