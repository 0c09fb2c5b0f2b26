package selnotia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.cs.PortalInfo;
import selnotia.tourism.R;
import server.AppUpdateRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UnknownPortalUpgradeTest {

	@Test
	public void upgradeButtonAsksTheServerForANewerVersion() throws Exception {
		StandInServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new UnknownPortalPopup(activity, new PortalInfo("future", "1", "x")).showUpgradeDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
		for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("当前版本已是最新版本，无须更新!", ShadowToast.getTextOfLatestToast());

		AppUpdateRoutes.publish(activity.getString(R.string.ibg_kind), 99, "http://127.0.0.1:18080/app/ibg99.apk", "新的传送门");
		new UnknownPortalPopup(activity, new PortalInfo("future", "1", "x")).showUpgradeDialog();
		final MyAlertDialog upgrade = (MyAlertDialog) ShadowDialog.getLatestDialog();
		upgrade.findViewById(R.id.left_btn).performClick();
		for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() == upgrade; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		TextView info = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_info);
		assertEquals("新的传送门", info.getText().toString());
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString().contains("升级"));
	}
}
