/*
 * Checks that logging out of the sample account restores the device user from values that only
 * ActivityHelper holds, not UserStore.
 */
package selnotia.basic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import selnotia.storage.ActivityHelper;
import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class LogoutDeviceUserTest {

	@Test
	public void logoutTakesTheDeviceUserFromTheCardWhenTheStoreLacksIt() throws Exception {
		BasicTestUtil util = new BasicTestUtil();
		UserStore store = BasicTestUtil.loginSample(RuntimeEnvironment.getApplication());
		ActivityHelper card = new ActivityHelper(RuntimeEnvironment.getApplication());
		// Only ActivityHelper writes the device user's udid and md5, so logout has to read them
		// from there.
		card.put("device_tmp_user_udid", "77", "");
		card.put("device_tmp_user_md5", "m77", "");
		UserHomeActivity a = Robolectric.buildActivity(UserHomeActivity.class, new Intent().putExtra("user_start", true)).setup().get();
		util.settle();
		a.findViewById(R.id.user_home_account).performClick();
		// right_btn on the account dialog, then left_btn on the dialog it opens, together lead to
		// the logout that the assertions check.
		ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
		// The session's ibg_udid and safe_md5 are replaced by the device user's values.
		assertEquals("77", store.getValue("ibg_udid"));
		assertEquals("m77", store.getValue("safe_md5"));
	}
}
