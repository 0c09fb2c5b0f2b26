/*
 * Checks the login screen through submit(), which fills both fields, clicks and settles. The
 * sample account logs in, finishes with RESULT_OK and stores its id and token in UserStore. A
 * wrong password keeps the screen open with a toast and no login. An empty account or password
 * gets its own toast. The links start password recovery and registration.
 */
package selnotia.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {
	BasicTestUtil util;
	UserLoginActivity activity;

	@Before
	public void setUp() {
		util = new BasicTestUtil();
		activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
	}

	void submit(String account, String password) throws Exception {
		((EditText) activity.findViewById(R.id.user_login_account)).setText(account);
		((EditText) activity.findViewById(R.id.user_login_password)).setText(password);
		activity.findViewById(R.id.user_login_submit).performClick();
		// Settles so the login request and its callback finish before the asserts.
		util.settle();
	}

	@Test
	public void registeredAccountLogsInAndCloses() throws Exception {
		submit("13800000001", "123456");
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		UserStore store = new UserStore(activity);
		assertTrue(store.isLogin());
		// The sample user's id is stored under ibg_udid and its token under safe_md5.
		assertEquals("1", store.getValue("ibg_udid"));
		assertEquals("sample-token", store.getValue("safe_md5"));
	}

	@Test
	public void wrongPasswordOrEmptyFieldKeepsTheScreen() throws Exception {
		submit("13800000001", "bad");
		// A refused login shows the server's reason and stores nothing.
		assertFalse(activity.isFinishing());
		assertEquals("登录失败：帐号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(new UserStore(activity).isLogin());
		// An empty account or password is caught with its own toast; each check reads only the
		// latest toast.
		submit("", "123456");
		assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
		submit("13800000001", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void linksOpenPasswordRecoveryAndRegistration() {
		activity.findViewById(R.id.user_login_find_pwd).performClick();
		// Password recovery starts UserFindPwdActivity.
		assertEquals(UserFindPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.user_login_regist).performClick();
		// Registration starts UserRegistActivity.
		assertEquals(UserRegistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// By the end the login screen is finishing, and no activity other than the two checked was
		// started.
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
