/*
 * Checks TencentQQHelper's login toggle. toggleLogin opens a dialog with a text field for the QQ
 * account: the positive button logs in and toasts the nickname, the negative button toasts a
 * cancel, and an empty account toasts an error. Toggling again while logged in logs out, after
 * which fetching user info toasts that the authorization has expired.
 */
package com.eltevio.dgc.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TencentQQHelperTest {
	TencentQQHelper helper;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		helper = new TencentQQHelper(activity);
	}

	/**
	 * Opens the login dialog, types the name and taps the given button; idling the looper lets
	 * posted callbacks run and toast.
	 */
	private void answerLogin(String name, int button) {
		helper.toggleLogin();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginShowsNicknameThenToggleLogsOut() {
		answerLogin("小王", AlertDialog.BUTTON_POSITIVE);
		assertEquals("小王", ShadowToast.getTextOfLatestToast());
		assertTrue(helper.tencent.isSessionValid());

		// With a valid session the toggle logs out instead of opening the dialog.
		helper.toggleLogin();
		assertFalse(helper.tencent.isSessionValid());
		// the old token no longer answers for the user
		helper.fetchUserInfo();
		assertEquals("授权已失效", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelAndErrorAreToasted() {
		answerLogin("小王", AlertDialog.BUTTON_NEGATIVE);
		assertEquals("取消操作", ShadowToast.getTextOfLatestToast());
		// An empty account is refused, so no session starts.
		answerLogin("", AlertDialog.BUTTON_POSITIVE);
		assertEquals("没有填写QQ帐号", ShadowToast.getTextOfLatestToast());
		assertFalse(helper.tencent.isSessionValid());
	}
}
