/*
 * Registers in two steps. The phone number's SMS code is checked through SMSSDK, and only when the
 * SDK reports that check complete does register() POST the phone, name and password. The submit
 * button only asks SMSSDK to verify. The answer comes back through CodeVerifyHandler, registered
 * in onCreate and unregistered in onDestroy. Sending a code goes through SmsCodeHelper, whose
 * countdown is kept outside this activity, so a reopened screen resumes the remaining wait. An
 * accepted registration stores the login, sets RESULT_OK and finishes.
 */
package com.eltevio.dgc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.dgc.UrlUtil;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.sms.SmsCodeHelper;
import com.eltevio.dgc.util.account.LoginManager;
import com.eltevio.dgc.util.http.ApiClient;
import com.eltevio.dgc.util.http.BaseRequestCallback;
import com.google.gson.Gson;
import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.RequestParams;
import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.http.client.HttpRequest;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import selnotia.tourism.R;

/**
 * Registers a user by phone number (with the SMS code sent to it), name and password; the new
 * user is logged in at once.
 */
public class RegisterActivity extends Activity {
    EditText phoneInput;
    EditText codeInput;
    EditText nameInput;
    EditText passwordInput;
    /** Sends the SMS code; codeHint counts down until another may be sent. */
    Button sendCodeButton;
    TextView codeHint;
    /**
     * A single handler instance, so the very object registered with SMSSDK in onCreate is the one
     * unregistered in onDestroy.
     */
    final EventHandler codeHandler = new CodeVerifyHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        phoneInput = (EditText) findViewById(R.id.register_phone);
        codeInput = (EditText) findViewById(R.id.register_code);
        nameInput = (EditText) findViewById(R.id.register_name);
        passwordInput = (EditText) findViewById(R.id.register_password);
        sendCodeButton = (Button) findViewById(R.id.register_send_code);
        codeHint = (TextView) findViewById(R.id.register_code_hint);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendCode();
            }
        });
        SMSSDK.registerEventHandler(codeHandler);
        // SmsCodeHelper keeps the seconds left across screens; if a code was sent shortly before,
        // the countdown restarts from what remains, e.g. 42 seconds left gives 42000 ms.
        if (SmsCodeHelper.getSecondsLeft() > 0) {
            SmsCodeHelper.startCountDown(sendCodeButton, codeHint, SmsCodeHelper.getSecondsLeft() * 1000);
        }
        findViewById(R.id.register_submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends country code 86 with the trimmed phone and code; the outcome arrives later
                // in CodeVerifyHandler, not here.
                SMSSDK.submitVerificationCode("86", phoneInput.getText().toString().trim(),
                        codeInput.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onDestroy() {
        SMSSDK.unregisterEventHandler(codeHandler);
        super.onDestroy();
    }

    /** A valid number is confirmed in SmsCodeHelper's dialog, which sends the code; not while the last one counts down. */
    void sendCode() {
        String phone = phoneInput.getText().toString().trim();
        // An invalid number only gets a toast. A valid number while a countdown is running gets no
        // reaction, so codes cannot be requested back to back.
        if (!SmsCodeHelper.isValidPhone(this, phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (SmsCodeHelper.getSecondsLeft() == 0) {
            SmsCodeHelper.createVerifyDialog(this, phone, sendCodeButton, codeHint).show();
        }
    }

    /** The registration is sent only once the SMS code for the phone has verified. */
    class CodeVerifyHandler extends EventHandler {
        @Override
        public void afterEvent(final int event, final int result, Object data) {
            // The work is posted to the UI thread because it shows toasts and starts a request
            // that ends in finishing the activity; event and result are final so the Runnable can
            // read them.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Events other than the code-submit one are ignored; only a completed
                    // verification leads to register(), any other result to the error toast.
                    if (event != SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        return;
                    }
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        register();
                    } else {
                        Toast.makeText(RegisterActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    void register() {
        // The phone is read again and trimmed the same way as for verification. It is passed to
        // RegisterCallback so the saved login uses exactly this number.
        String phone = phoneInput.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.add("phone", phone, "name", nameInput.getText().toString().trim(),
                "password", passwordInput.getText().toString());
        new ApiClient().send(HttpRequest.HttpMethod.POST, UrlUtil.getUrl(getApplication(), R.string.dgc_register_url),
                params, new RegisterCallback(phone));
    }

    /** A registration the server accepts is kept as the login; a refusal is shown as a toast. */
    class RegisterCallback extends BaseRequestCallback<String> {
        final String phone;

        RegisterCallback(String phone) {
            this.phone = phone;
        }

        @Override
        public void onSuccess(ResponseInfo<String> response) {
            super.onSuccess(response);
            // The register reply has the same shape as a login reply, so it maps onto LoginAutoApi
            // and can be stored directly as the login.
            LoginAutoApi login = new Gson().fromJson(response.result, LoginAutoApi.class);
            if (login.isRet()) {
                LoginManager.getInstance().saveLogin(RegisterActivity.this, phone, login);
                Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                // When LoginActivity started this screen with REQUEST_REGISTER, this RESULT_OK
                // makes it close as well.
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(RegisterActivity.this, "注册失败：" + login.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(HttpException exception, String msg) {
            // Transport failures skip the JSON parse; the HTTP layer's message is shown, and the
            // form stays filled for another try.
            Toast.makeText(RegisterActivity.this, "注册失败：" + msg, Toast.LENGTH_SHORT).show();
        }
    }
}
