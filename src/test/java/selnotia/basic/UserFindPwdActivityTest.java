/*
 * Checks password recovery. setUp builds UserFindPwdActivity, and find() types an account, submits
 * it and settles. A known account sets uid and shows an SMS button that starts a SENDTO intent
 * naming that uid. An unknown account leaves uid null, shows the result text and the retry button,
 * and hides the SMS and loading views.
 */
package selnotia.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class UserFindPwdActivityTest {
	BasicTestUtil util;
	UserFindPwdActivity a;

	@Before
	public void setUp() {
		util = new BasicTestUtil();
		a = Robolectric.buildActivity(UserFindPwdActivity.class).setup().get();
	}

	/**
	 * Settles after the click, so the lookup request and its callback finish before the caller
	 * asserts.
	 */
	void find(String account) throws Exception {
		((EditText) a.findViewById(R.id.user_find_pwd_account)).setText(account);
		a.findViewById(R.id.user_find_pwd_submit).performClick();
		util.settle();
	}

	@Test
	public void foundAccountLetsTheUserTextTheAdministrator() throws Exception {
		find("13800000001");
		// The sample account's id is "1".
		assertEquals("1", a.uid);
		assertEquals(View.VISIBLE, a.findViewById(R.id.user_find_pwd_sms).getVisibility());
		a.findViewById(R.id.user_find_pwd_sms).performClick();
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS body carries the found account id, so the receiver can tell which account it is.
		assertTrue(sms.getStringExtra("sms_body").contains("帐号ID:1"));
	}

	@Test
	public void unknownAccountOffersRetry() throws Exception {
		find("19999999999");
		assertNull(a.uid);
		assertEquals("帐号不存在", ((TextView) a.findViewById(R.id.user_find_pwd_result)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.user_find_pwd_retry).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.user_find_pwd_sms).getVisibility());
		// The loading view is hidden again once the lookup has failed.
		assertEquals(View.GONE, a.findViewById(R.id.user_find_pwd_loading).getVisibility());
	}
}
