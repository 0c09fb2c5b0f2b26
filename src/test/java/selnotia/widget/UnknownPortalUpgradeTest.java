package selnotia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.cs.ImageHelperHolder;
import selnotia.tourism.R;
import server.AppUpdateRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UnknownPortalUpgradeTest {

	/**
	 * Makes the text's link clickable through ImageHelperHolder, then clicks the first span, which
	 * opens the prompt for the unknown portal.
	 */
	static void openUnknownLink(Activity activity) {
		TextView view = new TextView(activity);
		view.setText("看 cs://future.1/x//");
		ImageHelperHolder.init(activity);
		ImageHelperHolder.instance.refresh(view);
		((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
	}

	@Test
	public void upgradeButtonAsksTheServerForANewerVersion() throws Exception {
		StandInServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The installed versionCode is read so the first publish matches it exactly and the second
		// is one higher.
		int current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		AppUpdateRoutes.publish(activity.getString(R.string.ibg_kind), current, "", "");
		openUnknownLink(activity);
		ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
		// Polls about 3 s at most for any toast, idling the main looper between sleeps, then
		// checks its text.
		for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("当前版本已是最新版本，无须更新!", ShadowToast.getTextOfLatestToast());

		AppUpdateRoutes.publish(activity.getString(R.string.ibg_kind), current + 1, "http://127.0.0.1:18080/app/ibg99.apk", "新的传送门");
		openUnknownLink(activity);
		final MyAlertDialog upgrade = (MyAlertDialog) ShadowDialog.getLatestDialog();
		upgrade.findViewById(R.id.left_btn).performClick();
		// Waits until a dialog other than the prompt becomes the latest, which means the update
		// dialog has opened.
		for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() == upgrade; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		TextView info = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_info);
		assertEquals("新的传送门", info.getText().toString());
		// The update dialog is recognised by the published info text and by a title containing
		// "升级".
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString().contains("升级"));
	}
}
