package com.eltevio.dgc.activity;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.sms.SmsCodeHelper;
import com.eltevio.dgc.util.prefs.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import selnotia.basic.UserStore;
import selnotia.sns.DGCFriendActivity;
import selnotia.tourism.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * This is kept as a field so that close can destroy it after the test. Only the first test
     * sets it.
     */
    ActivityController<MainActivity> main;

    @Before
    public void startServer() {
        StandInServer.start();
        // a countdown cut off by the previous test's end is not left running
        SmsCodeHelper.countDownTimer = null;
        SmsCodeHelper.setSecondsLeft(0);
    }

    @After
    public void close() {
        // It is null in tests that never build the launcher.
        if (main != null) main.destroy();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Sends the SMS code to the typed phone through the confirm dialog and types the code that was sent. */
    public static void typeSentCode(RegisterActivity register) {
        register.findViewById(R.id.register_send_code).performClick();
        // The send button only opens a confirm dialog. The code goes out when that dialog's OK
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.sms_ok_btn).performClick();
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
        // The newest SMSSDK entry is the message just sent, and the code is its last four
        // characters: a message ending in 4821 types 4821.
        String sent = sms.get(sms.size() - 1).msg;
        type(register, R.id.register_code, sent.substring(sent.length() - 4));
    }

    @Test
    public void loginFromTheMePageLogsTheModulesInUntilItsLogout() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_me).performClick();
        main.get().findViewById(R.id.me_header).performClick();
        // The header click starts LoginActivity. Its intent is taken from the launcher's shadow so
        // that the login screen runs with whatever the launcher passed.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        type(login, R.id.login_account, "13800000001");
        type(login, R.id.login_password, "wrong");
        login.findViewById(R.id.login_submit).performClick();
        // The login answer arrives asynchronously, so the test waits for the failure toast. After
        // a failure the login screen must stay open.
        await(() -> "登录失败：账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录失败：账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        type(login, R.id.login_password, "123456");
        login.findViewById(R.id.login_submit).performClick();
        // A successful login finishes the screen. The stored user id and the name on the me page
        // are read only after that.
        await(login::isFinishing);
        assertEquals("1", UserPrefs.getInstance().getUserId());
        TextView name = main.get().findViewById(R.id.me_name);
        assertEquals("导游小王", name.getText().toString());
        // A freshly built friend screen hides its login area while someone is logged in and shows
        // it again after logout (see the check further down).
        DGCFriendActivity friends = Robolectric.buildActivity(DGCFriendActivity.class).setup().get();
        assertEquals(View.GONE, friends.findViewById(R.id.login_area).getVisibility());

        main.get().findViewById(R.id.me_logout).performClick();
        // Logout first asks for confirmation in a custom dialog, and only its OK button ends the
        // session.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok).performClick();
        friends = Robolectric.buildActivity(DGCFriendActivity.class).setup().get();
        assertEquals(View.VISIBLE, friends.findViewById(R.id.login_area).getVisibility());
    }

    @Test
    public void qqLoginFromTheLoginScreenShowsTheQqName() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_qq).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("小张");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper's pending work lets the toast appear before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小张", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondRegisterScreenShowsTheRunningCountdown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register).performClick();
        // Register is started for a result, so its intent comes from the for-result queue rather
        // than getNextStartedActivity.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        ActivityController<RegisterActivity> first = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
        type(first.get(), R.id.register_phone, "13700000024");
        first.get().findViewById(R.id.register_send_code).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_dialog_hint)).getText().toString().startsWith("我们将发送验证码到："));
        confirm.findViewById(R.id.sms_ok_btn).performClick();
        // The main looper's clock moves 10 seconds, so the countdown has partly run before the
        // first screen is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        first.pause().stop().destroy();

        // The second screen is built with the same intent. It can only show the running countdown
        // through SmsCodeHelper's static state.
        ActivityController<RegisterActivity> second = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
        TextView hint = second.get().findViewById(R.id.register_code_hint);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The pattern accepts 40 to 50 seconds left, allowing for the ten seconds already passed.
        // After a further 60 seconds the hint must show the retry text instead.
        assertTrue(hint.getText().toString(), hint.getText().toString().matches("(4[0-9]|50)秒"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", hint.getText().toString());
        second.destroy();
    }

    @Test
    public void registrationLogsInAndAPhoneRegistersOnce() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register).performClick();
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(register, R.id.register_phone, "13900000002");
        type(register, R.id.register_name, "小李");
        type(register, R.id.register_password, "pw");
        typeSentCode(register);
        register.findViewById(R.id.register_submit).performClick();
        await(register::isFinishing);
        assertEquals("小李", UserPrefs.getInstance().getUserName());
        // Registration stores the new user's id under login_phone in UserStore, and that id must
        // match the one in UserPrefs.
        assertEquals(UserPrefs.getInstance().getUserId(), new UserStore(register).getValue("login_phone"));
        // RESULT_OK is what the login screen that started registration receives back.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        final RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.register_phone, "13900000002");
        type(again, R.id.register_password, "pw2");
        // This lets the countdown from the first registration run out before the second screen
        // sends a code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        typeSentCode(again);
        again.findViewById(R.id.register_submit).performClick();
        // The test waits for any toast with the failure prefix and then checks the exact text, so
        // the screen must stay open on a duplicate phone.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("注册失败"));
        assertEquals("注册失败：该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(!again.isFinishing());
    }
}
