/*
 * Checks that the Me tab's setting entry opens HuashuoSettingActivity. It also checks that the
 * page's update check reports the app as current when the server publishes a release with the
 * app's own version code. The setting page is built from the started intent, since Robolectric
 * only records the launch.
 */
package selnotia.tourism;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltevio.dgc.DgcTestUtil;
import com.eltevio.dgc.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HuashuoSettingActivityTest {

	@Test
	public void settingFromMePageChecksForUpdate() throws Exception {
		StandInServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_me).performClick();
		main.findViewById(R.id.me_setting).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(HuashuoSettingActivity.class.getName(), intent.getComponent().getClassName());

		HuashuoSettingActivity setting = Robolectric.buildActivity(HuashuoSettingActivity.class, intent).setup().get();
		// Publishing the same versionCode the page holds means no newer release exists, so the
		// check must answer with the up-to-date toast.
		server.AppUpdateRoutes.publish(setting.getString(R.string.ibg_kind), setting.versionCode, "", "");
		setting.findViewById(R.id.setting_update).performClick();
		// The reply arrives asynchronously, so the toast text is polled before it is asserted.
		DgcTestUtil.await(() -> "当前版本已是最新版本，无须更新!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("当前版本已是最新版本，无须更新!", ShadowToast.getTextOfLatestToast());
	}
}
