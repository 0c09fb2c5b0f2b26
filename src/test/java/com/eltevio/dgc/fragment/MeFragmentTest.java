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

import com.eltevio.dgc.DgcTestUtil;
import com.eltevio.dgc.activity.AboutAppActivity;
import com.eltevio.dgc.activity.ActsListActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.MainActivity;
import com.eltevio.dgc.util.prefs.UserPrefs;
import com.waychel.tools.http.ResponseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import selnotia.basic.UserStore;
import selnotia.tourism.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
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

    Class<?> clickAndGetStarted(int id) {
        activity.findViewById(id).performClick();
        return classOf(shadowOf(activity).getNextStartedActivity());
    }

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
        assertNull(f.token);
        assertEquals("点击登录", f.nameView.getText().toString());
        assertEquals(LoginActivity.class, clickAndGetStarted(R.id.me_header));
        assertEquals(LoginActivity.class, clickAndGetStarted(R.id.me_personal));
        assertEquals(LoginActivity.class, clickAndGetStarted(R.id.me_logout));
        assertEquals(ActsListActivity.class, clickAndGetStarted(R.id.me_acts));
        activity.findViewById(R.id.me_about).performLongClick();
        assertEquals(AboutAppActivity.class, classOf(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void storedTokenLoadsProfileThenLogoutClearsIt() throws Exception {
        loginSample();
        final MeFragment f = start();
        await(() -> "导游小王".equals(f.nameView.getText().toString()) && "true".equals(UserPrefs.getInstance().getAppCbInfo()));
        assertEquals("13800000001", f.phoneView.getText().toString());
        activity.findViewById(R.id.me_personal).performClick();
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("user_id"));

        activity.findViewById(R.id.me_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok).performClick();
        assertNull(UserPrefs.getInstance().getUserId());
        assertFalse(new UserStore(activity).isLogin());
        assertEquals("点击登录", f.nameView.getText().toString());
        for (int id : new int[]{R.id.me_header, R.id.me_personal, R.id.me_card, R.id.me_logout}) {
            assertEquals(LoginActivity.class, clickAndGetStarted(id));
        }
    }

    @Test
    public void cameraPhotoBecomesTheAvatar() throws Exception {
        loginSample();
        final MeFragment f = start();
        activity.findViewById(R.id.me_header).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
        FileOutputStream photo = new FileOutputStream(new File(MeFragment.imageDir, f.imageFileName));
        photo.write(new byte[]{1, 2, 3});
        photo.close();

        f.onActivityResult(1, Activity.RESULT_OK, null);
        await(() -> "头像设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(f.imgId, UserPrefs.getInstance().getImgId());
    }

    @Test
    public void repliesChangeStoredStateOnlyAsTheirRulesSay() {
        MeFragment f = start();
        UserPrefs prefs = UserPrefs.getInstance();
        new UserInfoCallback(f, "t1").onSuccess(new ResponseInfo<String>(200, "{\"ret\":false,\"msg\":\"session_error\"}"));
        assertNull(prefs.getToken());

        prefs.setAppCbInfo("true");
        new AppInfoCallback(f).onSuccess(new ResponseInfo<String>(200, "{\"ret\":false,\"msg\":\"session_error\"}"));
        assertEquals("true", prefs.getAppCbInfo());
        new AppInfoCallback(f).onSuccess(new ResponseInfo<String>(200, "{\"ret\":false}"));
        assertEquals("false", prefs.getAppCbInfo());

        new AvatarUploadCallback(f, "9").onSuccess(new ResponseInfo<String>(200, "{\"msg\":\"no ret\"}"));
        assertNull(prefs.getImgId());
        new ImageUploadCallback(f).onSuccess(new ResponseInfo<String>(200, "{\"ret\":false}"));
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertTrue(f.imgId == null);
    }
}
