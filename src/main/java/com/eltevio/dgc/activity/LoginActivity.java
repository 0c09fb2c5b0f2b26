/*
 * Logs the user in by POSTing the account and password fields to the login address; an accepted
 * reply is stored through LoginManager, then the screen reports RESULT_OK and finishes. The
 * register button starts RegisterActivity for a result. A registration that succeeds has already
 * logged in, so its RESULT_OK is passed on and this screen closes too. A third button hands QQ
 * login to TencentQQHelper, which is made once in onCreate so each click toggles the same helper.
 */
package com.eltevio.dgc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.eltevio.dgc.UrlUtil;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.tencent.TencentQQHelper;
import com.eltevio.dgc.util.account.LoginManager;
import com.eltevio.dgc.util.http.ApiClient;
import com.eltevio.dgc.util.http.BaseRequestCallback;
import com.google.gson.Gson;
import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.RequestParams;
import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.http.client.HttpRequest;

import selnotia.tourism.R;

/**
 * Logs in with a phone number and a password; a registration that succeeds logs in as well.
 */
public class LoginActivity extends Activity {
    /**
     * Request code for RegisterActivity; onActivityResult matches it, so only that screen's result
     * can close this one.
     */
    static final int REQUEST_REGISTER = 2;

    EditText accountInput;
    EditText passwordInput;
    TencentQQHelper qqHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accountInput = (EditText) findViewById(R.id.login_account);
        passwordInput = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.login_register).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), REQUEST_REGISTER);
            }
        });
        qqHelper = new TencentQQHelper(this);
        findViewById(R.id.login_qq).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                qqHelper.toggleLogin();
            }
        });
    }

    void login() {
        // The account is trimmed because the same trimmed value is both sent and saved with the
        // login; the password goes as typed, spaces included.
        String account = accountInput.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.add("account", account, "password", passwordInput.getText().toString());
        // The reply is handled by LoginCallback, which holds the account that was sent, so later
        // edits to the field do not change what is saved.
        new ApiClient().send(HttpRequest.HttpMethod.POST, UrlUtil.getUrl(getApplication(), R.string.dgc_login_url),
                params, new LoginCallback(account));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A registration that returns RESULT_OK has already stored its login, so this screen
        // reports success to its own caller too; a cancelled or failed registration leaves the
        // form open.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /** Keeps the login the server accepts and closes; a refusal is shown as a toast. */
    class LoginCallback extends BaseRequestCallback<String> {
        final String account;

        LoginCallback(String account) {
            this.account = account;
        }

        @Override
        public void onSuccess(ResponseInfo<String> response) {
            super.onSuccess(response);
            // Gson maps the JSON body onto LoginAutoApi; ret false means the server refused, and
            // msg carries its reason for the toast.
            LoginAutoApi login = new Gson().fromJson(response.result, LoginAutoApi.class);
            if (login.isRet()) {
                // The login is saved before finishing, so whoever resumes after RESULT_OK already
                // finds it stored.
                LoginManager.getInstance().saveLogin(LoginActivity.this, account, login);
                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(LoginActivity.this, "登录失败：" + login.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(HttpException exception, String msg) {
            // Transport errors never reach the JSON parse; only the message the HTTP layer gives
            // is shown, and the screen stays open for another try.
            Toast.makeText(LoginActivity.this, "登录失败：" + msg, Toast.LENGTH_SHORT).show();
        }
    }
}
