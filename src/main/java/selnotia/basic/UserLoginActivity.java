package selnotia.basic;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.eltevio.dgc.util.account.LoginManager;

import org.json.JSONObject;

import selnotia.tourism.R;

/**
 * Logs in with an account (phone number) and a password. A login the server accepts becomes the
 * current user of the shell and the modules (LoginManager) and the screen closes with RESULT_OK;
 * a refusal is shown as a toast.
 */
public class UserLoginActivity extends SelnotiaBaseActivity {
	EditText accountEdit;
	EditText passwordEdit;
	View progressView;
	boolean loading = false;
	String account = null;
	JSONObject responseJson = null;
	Runnable resultTask = new UserLoginHideProgressTask(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		accountEdit = (EditText) findViewById(R.id.user_login_account);
		passwordEdit = (EditText) findViewById(R.id.user_login_password);
		progressView = findViewById(R.id.user_login_progress);
		findViewById(R.id.user_login_submit).setOnClickListener(new UserLoginSubmitClickListener(this));
		findViewById(R.id.user_login_title_submit).setOnClickListener(new UserLoginSubmitClickListenerTwo(this));
		findViewById(R.id.user_login_enter).setOnClickListener(new UserLoginSubmitClickListenerThree(this));
		findViewById(R.id.user_login_find_pwd).setOnClickListener(new UserLoginFindPwdClickListener(this));
		findViewById(R.id.user_login_regist).setOnClickListener(new UserLoginRegistClickListener(this));
		findViewById(R.id.user_login_back).setOnClickListener(new SelnotiaBackClickListener(this));
	}

	/** Both fields must be filled; a missing one is named in a toast. */
	boolean checkInput() {
		account = accountEdit.getText().toString().trim();
		if (account.length() == 0) {
			Toast.makeText(this, "请输入帐号", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (passwordEdit.getText().length() == 0) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	void login() {
		if (loading) return;
		loading = true;
		progressView.setVisibility(View.VISIBLE);
		appInfo.request(getString(R.string.user_login_url), new UserLoginDataCallback(this),
				"account", account, "password", passwordEdit.getText().toString());
	}

	void handleResult() {
		if (responseJson.optBoolean("ret")) {
			LoginManager.getInstance().saveLogin(this, account, responseJson);
			Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		} else {
			Toast.makeText(this, "登录失败：" + responseJson.optString("msg"), Toast.LENGTH_SHORT).show();
		}
	}
}
