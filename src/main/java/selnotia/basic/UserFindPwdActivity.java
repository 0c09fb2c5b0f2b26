/*
 * Looks up an account for password recovery. findPwd trims the typed account, refuses an empty
 * one, shows the loading view and calls appInfo.request with FindPwdDataCallback under the
 * findPwdLoading guard. updateFindPwd then reads findPwdJson. A found account keeps its uid and
 * shows the SMS button in place of the retry button; a miss does the reverse and shows the
 * server's msg.
 */
package selnotia.basic;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.tourism.R;

/**
 * Password recovery: looks the account up; a found account shows its ID and the button that
 * texts the administrator, a failure shows the reason and the retry button.
 */
public class UserFindPwdActivity extends SelnotiaBaseActivity {
	EditText accountEdit;
	TextView resultText;
	View loadingView;
	View retryButton;
	View smsButton;
	/**
	 * Null until a lookup succeeds, and set back to null by a failed one.
	 */
	String uid = null;
	boolean findPwdLoading = false;
	JSONObject findPwdJson = null;
	Runnable findPwdLoadedRunnable = new FindPwdLoadDoneRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_find_pwd);
		accountEdit = (EditText) findViewById(R.id.user_find_pwd_account);
		resultText = (TextView) findViewById(R.id.user_find_pwd_result);
		loadingView = findViewById(R.id.user_find_pwd_loading);
		retryButton = findViewById(R.id.user_find_pwd_retry);
		smsButton = findViewById(R.id.user_find_pwd_sms);
		retryButton.setVisibility(View.GONE);
		smsButton.setVisibility(View.GONE);
		findViewById(R.id.user_find_pwd_submit).setOnClickListener(new FindPwdSubmitClickListener(this));
		findViewById(R.id.user_find_pwd_refresh).setOnClickListener(new FindPwdRefreshClickListener(this));
		retryButton.setOnClickListener(new FindPwdRetryClickListener(this));
		smsButton.setOnClickListener(new SendSmsClickListener(this));
		findViewById(R.id.user_find_pwd_back).setOnClickListener(new SelnotiaBackClickListener(this));
	}

	void findPwd() {
		if (findPwdLoading) return;
		String account = accountEdit.getText().toString().trim();
		if (account.length() == 0) {
			Toast.makeText(this, "请输入帐号", Toast.LENGTH_SHORT).show();
			return;
		}
		findPwdLoading = true;
		loadingView.setVisibility(View.VISIBLE);
		appInfo.request(getString(R.string.user_find_pwd_url), new FindPwdDataCallback(this), "account", account);
	}

	void updateFindPwd() {
		boolean found = findPwdJson.optBoolean("ret");
		uid = found ? findPwdJson.optString("uid") : null;
		// For a uid of 42 the text reads 帐号ID:42，请短信联系管理员改密; on a miss only the msg shows.
		resultText.setText(found ? "帐号ID:" + uid + "，请短信联系管理员改密" : findPwdJson.optString("msg"));
		smsButton.setVisibility(found ? View.VISIBLE : View.GONE);
		retryButton.setVisibility(found ? View.GONE : View.VISIBLE);
	}
}
