package com.eltevio.dgc.fragment;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.eltevio.dgc.DgcTestUtil;
import com.eltevio.dgc.activity.AboutAppActivity;
import com.eltevio.dgc.activity.ActsListActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.LoginActivityTest;
import com.eltevio.dgc.activity.MainActivity;
import com.eltevio.dgc.activity.PersonalMainActivity;
import com.eltevio.dgc.activity.RegisterActivity;
import com.eltevio.dgc.service.AppNotficationBindService;
import com.eltevio.dgc.sms.SmsCodeHelper;
import com.eltevio.dgc.util.prefs.UserPrefs;
import com.waychel.tools.http.ResponseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import selnotia.net.HttpRequest;
import selnotia.net.JsonRequest;
import selnotia.basic.UserInfoActivity;
import selnotia.sns.UserFriendReqListActivity;
import selnotia.basic.UserStore;
import selnotia.tourism.HuashuoMainActivity;
import selnotia.tourism.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /**
     * Set by start(); close() destroys it after each test.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void close() {
        if (controller != null) controller.destroy();
    }

    MeFragment start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.main_tab_me).performClick();
        return (MeFragment) activity.getFragmentManager().findFragmentByTag("me");
    }

    /** Logs in as the stand-in server's sample user through the login screen. */
    static void loginSample() throws Exception {
        DgcTestUtil.shellLogin(null, "13800000001", "123456", () -> {});
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the start made by
     * its own click.
     */
    Class<?> clickAndGetStarted(int id) {
        activity.findViewById(id).performClick();
        return classOf(shadowOf(activity).getNextStartedActivity());
    }

    String clickAndGetStarted(int id, String extra) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getStringExtra(extra);
    }

    /**
     * Turns a missing class into a test failure instead of a checked exception.
     */
    static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void loggedOutPagesLeadToLoginExceptActsAndAbout() {
        MeFragment f = start();
        // With nothing stored there is no token and the header invites a login.
        assertNull(f.token);
        assertEquals("点击登录", f.nameView.getText().toString());
        assertEquals(LoginActivity.class, clickAndGetStarted(R.id.me_header));
        assertEquals(LoginActivity.class, clickAndGetStarted(R.id.me_personal));
        assertEquals(LoginActivity.class, clickAndGetStarted(R.id.me_logout));
        assertEquals(ActsListActivity.class, clickAndGetStarted(R.id.me_acts));
        // The about row opens on a long click, not a tap.
        activity.findViewById(R.id.me_about).performLongClick();
        assertEquals(AboutAppActivity.class, classOf(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void aboutShowsTheAppVersion() {
        start();
        activity.findViewById(R.id.me_about).performLongClick();
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.dgc_list_info)).getText().toString());
    }

    @Test
    public void aNewFriendRequestShowsItsCountOnTheMePage() throws Exception {
        // Clears the static countdown so the register screen's send-code is not held back by an
        // earlier test.
        SmsCodeHelper.setSecondsLeft(0);
        start();
        activity.findViewById(R.id.me_header).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.login_register).performClick();
        // The register screen is reached from the login screen through its startActivityForResult
        // intent.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        // A fresh number registers a new user; before any request, the row shows the plain label
        // without a count.
        LoginActivityTest.type(register, R.id.register_phone, "13600002424");
        LoginActivityTest.type(register, R.id.register_password, "pw");
        LoginActivityTest.typeSentCode(register);
        register.findViewById(R.id.register_submit).performClick();
        await(register::isFinishing);
        TextView row = activity.findViewById(R.id.me_friend_req);
        assertEquals("好友请求", row.getText().toString());

        final JSONObject[] sent = new JSONObject[1];
        // Sends a friend-request action from user 2401 to the new user and keeps the reply JSON so
        // the test can wait for it.
        new HttpRequest(RuntimeEnvironment.getApplication()).request(R.string.sns_friend_req_handle_url, json -> sent[0] = json,
                "uid", "2401", "from_uid", UserPrefs.getInstance().getUserId(), "action", 1);
        await(() -> sent[0] != null);
        // The notification service is created only after the request reply arrived, and the test
        // then waits for the row to show a count of 1.
        ServiceController<AppNotficationBindService> service = Robolectric.buildService(AppNotficationBindService.class).create();
        await(() -> "好友请求（1）".equals(row.getText().toString()));
        service.destroy();
        assertEquals(UserFriendReqListActivity.class, clickAndGetStarted(R.id.me_friend_req));
        activity.findViewById(R.id.me_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok).performClick();
        // Logout runs through the confirm dialog; idling the main looper lets the row return to
        // the plain label.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("好友请求", row.getText().toString());
    }

    @Test
    public void aLoginOrSwitchOnTheHuashuoHomeIsTheMePagesUser() throws Exception {
        DgcTestUtil.hostChildActivities();
        MeFragment f = start();
        activity.findViewById(R.id.main_tab_huashuo).performClick();
        HuashuoMainActivity host = Robolectric.buildActivity(HuashuoMainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        host.findViewById(R.id.huashuo_tab_home).performClick();
        // The home tab is a child activity hosted by HuashuoMainActivity's LocalActivityManager.
        Activity home = host.getLocalActivityManager().getCurrentActivity();
        home.findViewById(R.id.user_home_login).performClick();
        // loginNew returns the new user's id, which the me page must pass as user_id when opening
        // the personal page.
        String first = DgcTestUtil.loginNew(shadowOf(activity).getNextStartedActivity(), () -> {});
        assertEquals(first, clickAndGetStarted(R.id.me_personal, "user_id"));
        home.findViewById(R.id.user_home_account).performClick();
        // Switching accounts goes through the dialog's center button and then logs in a second new
        // user.
        ShadowDialog.getLatestDialog().findViewById(R.id.center_btn).performClick();
        String second = DgcTestUtil.loginNew(shadowOf(activity).getNextStartedActivity(), () -> {});
        assertEquals(second, clickAndGetStarted(R.id.me_personal, "user_id"));
        assertEquals(UserPrefs.getInstance().getAccount(), f.nameView.getText().toString());
    }

    @Test
    public void refreshShowsTheNameTheServerHasNow() throws Exception {
        // Builds a varying account so each run registers afresh; a nanoTime remainder of 1234567
        // gives 11234567 and the account "136511234567".
        String account = "1365" + (System.nanoTime() % 10000000L + 10000000L);
        JsonRequest.post(RuntimeEnvironment.getApplication().getString(R.string.user_regist_url), "account", account, "password", "pw");
        DgcTestUtil.shellLogin(null, account, "pw", () -> {});
        final MeFragment f = start();
        assertEquals(account, f.nameView.getText().toString());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView name = info.findViewById(R.id.user_info_name);
        await(() -> account.equals(name.getText().toString()));
        info.findViewById(R.id.user_info_edit).performClick();
        name.setText("改名小王");
        info.findViewById(R.id.user_info_save).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved name does not reach the me page until it is refreshed.
        assertEquals(account, f.nameView.getText().toString());
        activity.findViewById(R.id.me_refresh).performClick();
        await(() -> "改名小王".equals(f.nameView.getText().toString()));
    }

    @Test
    public void storedTokenLoadsProfileThenLogoutClearsIt() throws Exception {
        loginSample();
        final MeFragment f = start();
        // Waits for both the profile name and the app info reply, which load independently.
        await(() -> "导游小王".equals(f.nameView.getText().toString()) && "true".equals(UserPrefs.getInstance().getAppCbInfo()));
        assertEquals("13800000001", f.phoneView.getText().toString());
        activity.findViewById(R.id.me_personal).performClick();
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("user_id"));

        activity.findViewById(R.id.me_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok).performClick();
        assertNull(UserPrefs.getInstance().getUserId());
        assertFalse(new UserStore(activity).isLogin());
        assertEquals("点击登录", f.nameView.getText().toString());
        // After logout every one of these rows, the card row included, leads to login again.
        for (int id : new int[]{R.id.me_header, R.id.me_personal, R.id.me_card, R.id.me_logout}) {
            assertEquals(LoginActivity.class, clickAndGetStarted(id));
        }
    }

    @Test
    public void logoutForgetsTheAvatar() throws Exception {
        loginSample();
        newAvatar();
        start();
        activity.findViewById(R.id.me_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok).performClick();
        assertNull(UserPrefs.getInstance().getImgId());
    }

    /** The logged-in user takes a photo as the new avatar through 更换头像 on the me page; returns its image id. */
    public static String newAvatar() throws Exception {
        // Uses its own test instance so other tests can call it statically; it closes that
        // instance before returning.
        MeFragmentTest t = new MeFragmentTest();
        final MeFragment f = t.start();
        t.activity.findViewById(R.id.me_header).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(t.activity).getNextStartedActivity().getAction());
        // No camera runs, so the test writes the photo file the fragment expects at
        // MeFragment.imageDir under its chosen name.
        FileOutputStream photo = new FileOutputStream(new File(MeFragment.imageDir, f.imageFileName));
        photo.write(new byte[]{1, 2, 3});
        photo.close();

        // Request code 1 with RESULT_OK and no data is the result the fragment receives after the
        // capture.
        f.onActivityResult(1, Activity.RESULT_OK, null);
        await(() -> "头像设置成功".equals(ShadowToast.getTextOfLatestToast()));
        t.close();
        return f.imgId;
    }

    @Test
    public void cameraPhotoBecomesTheAvatar() throws Exception {
        loginSample();
        assertEquals(newAvatar(), UserPrefs.getInstance().getImgId());
    }

    @Test
    public void repliesChangeStoredStateOnlyAsTheirRulesSay() {
        MeFragment f = start();
        UserPrefs prefs = UserPrefs.getInstance();
        // A session_error reply for token "t1" must leave no token stored.
        new UserInfoCallback(f, "t1").onSuccess(new ResponseInfo<String>(200, "{\"ret\":false,\"msg\":\"session_error\"}"));
        assertNull(prefs.getToken());

        prefs.setAppCbInfo("true");
        // A session_error reply leaves the app info as it was, while a plain ret:false sets it to
        // "false".
        new AppInfoCallback(f).onSuccess(new ResponseInfo<String>(200, "{\"ret\":false,\"msg\":\"session_error\"}"));
        assertEquals("true", prefs.getAppCbInfo());
        new AppInfoCallback(f).onSuccess(new ResponseInfo<String>(200, "{\"ret\":false}"));
        assertEquals("false", prefs.getAppCbInfo());

        // A reply without ret stores no image id, and a failed image upload toasts and leaves
        // imgId null.
        new AvatarUploadCallback(f, "9").onSuccess(new ResponseInfo<String>(200, "{\"msg\":\"no ret\"}"));
        assertNull(prefs.getImgId());
        new ImageUploadCallback(f).onSuccess(new ResponseInfo<String>(200, "{\"ret\":false}"));
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertTrue(f.imgId == null);
    }
}
