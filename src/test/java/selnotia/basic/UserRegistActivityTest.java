/*
 * Drives the registration screen under Robolectric. fill builds a fresh UserRegistActivity, types
 * the account, password and confirmation, taps submit, and lets BasicTestUtil settle pending work
 * before and after, so each test sees the finished outcome. The tests check a successful
 * registration: the activity finishes, the login is kept in UserStore, and the share screen starts
 * next. They also check that recommended channels from PindaoRoutes are kept through InfoDbHelper,
 * and they cover both refusals. Further tests check that values passed as intent extras are
 * submitted without a tap, and cover the share screen's toast and skip button.
 */
package selnotia.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;
import server.PindaoRoutes;

@RunWith(RobolectricTestRunner.class)
public class UserRegistActivityTest {
	BasicTestUtil util;

	@Before
	public void setUp() {
		util = new BasicTestUtil();
	}

	UserRegistActivity fill(String account, String password, String confirm) throws Exception {
		UserRegistActivity a = Robolectric.buildActivity(UserRegistActivity.class).setup().get();
		// Settles the work queued during setup before typing, so the click acts on a screen whose
		// start-up is done.
		util.settle();
		((EditText) a.findViewById(R.id.user_regist_account)).setText(account);
		((EditText) a.findViewById(R.id.user_regist_password)).setText(password);
		((EditText) a.findViewById(R.id.user_regist_password_confirm)).setText(confirm);
		a.findViewById(R.id.user_regist_submit).performClick();
		// The second settle lets the submit's result land before the caller reads isFinishing,
		// UserStore or the started activity.
		util.settle();
		return a;
	}

	@Test
	public void newAccountIsRegisteredLoggedInAndOffersSharing() throws Exception {
		UserRegistActivity a = fill("13900000010", "pw1", "pw1");
		assertTrue(a.isFinishing());
		assertTrue(new UserStore(a).isLogin());
		assertEquals(new UserStore(a).getValue("ibg_udid"), new UserStore(a).getValue("login_phone"));
		assertEquals(UserRegistShareAppActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registrationLoadsAndKeepsTheRecommendedChannels() throws Exception {
		// Registers a recommended channel with id 901 before the screen opens. Registration must
		// then make it the last tjList entry and persist a list containing its id under the
		// pindao_tj_list_save_key value.
		PindaoRoutes.addTj("901", "0", "注册推荐");
		UserRegistActivity a = fill("13900000013", "pw1", "pw1");
		assertEquals("注册推荐", a.pindaoSettings.tjList.lastElement().title);
		assertTrue(new InfoDbHelper(a).getSystemInfoValue(a.getString(R.string.pindao_tj_list_save_key)).contains("901"));
	}

	@Test
	public void mismatchedPasswordsOrTakenAccountAreRefused() throws Exception {
		UserRegistActivity a = fill("13900000011", "pw1", "pw2");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// A second screen is built with an account that is already registered, the same one
		// CircleScreensTest keeps as its sample user. The refusal therefore comes from the
		// server's answer, and no login is stored.
		a = fill("13800000001", "pw1", "pw1");
		assertEquals("注册失败：该帐号已注册", ShadowToast.getTextOfLatestToast());
		assertFalse(new UserStore(a).isLogin());
	}

	@Test
	public void handedOverValuesAreSubmittedAtOnce() throws Exception {
		// Supplies the account, password and confirmation only as extras. No field is typed and no
		// click is made, so the finishing state after settle shows the screen submits them during
		// its own setup.
		Intent in = new Intent().putExtra("account", "13900000012").putExtra("password", "p").putExtra("password_confirm", "p");
		UserRegistActivity a = Robolectric.buildActivity(UserRegistActivity.class, in).setup().get();
		util.settle();
		assertTrue(a.isFinishing());
		assertEquals(new UserStore(a).getValue("ibg_udid"), new UserStore(a).getValue("login_phone"));
	}

	@Test
	public void shareScreenReportsTheShareOutcome() {
		UserRegistShareAppActivity a = Robolectric.buildActivity(UserRegistShareAppActivity.class).setup().get();
		a.findViewById(R.id.share_app_share).performClick();
		// Picks position 1 of the latest alert dialog's list. Idling the main looper lets the
		// toast posted for that choice appear before it is read.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// The skip button needs no looper idle; it finishes the share screen at once.
		a.findViewById(R.id.share_app_skip).performClick();
		assertTrue(a.isFinishing());
	}
}
