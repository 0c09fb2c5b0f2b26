package selnotia.global;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.eltevio.dgc.DgcTestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import org.robolectric.shadows.ShadowDialog;

import selnotia.tourism.HuashuoSettingActivity;
import selnotia.tourism.R;
import server.AppUpdateRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadServiceTest {

	@Test
	public void settingDownloadsTheNewerPackageThenOpensTheInstaller() throws Exception {
		StandInServer.start();
		HuashuoSettingActivity setting = Robolectric.buildActivity(HuashuoSettingActivity.class).setup().get();
		String kind = setting.getString(R.string.ibg_kind);
		// Adding one to the installed versionCode makes the published package newer, e.g.
		// installed 7 publishes 8, so the update check has something to offer.
		int ver = setting.getPackageManager().getPackageInfo(setting.getPackageName(), 0).versionCode + 1;
		AppUpdateRoutes.publish(kind, ver, "http://127.0.0.1:18080/app/apk?kind=" + kind + "&ver=" + ver, "new");
		setting.findViewById(R.id.setting_update).performClick();
		// The update check finishes asynchronously, so the test polls until its dialog exists
		// before it touches the dialog.
		DgcTestUtil.await(() -> ShadowDialog.getLatestDialog() != null);
		// Confirming with left_btn is what starts the download service; its intent is read from
		// the application's started-service queue next.
		ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
		final Application app = RuntimeEnvironment.getApplication();
		// Robolectric records started services but does not run them, so the service is built from
		// the recorded intent and given one start command with startId 1.
		Robolectric.buildService(UpdateDownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		DgcTestUtil.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer, another app, reads the private file through the granted content URI.
		assertEquals("content", install.getData().getScheme());
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		byte[] apk = new byte[64];
		int n = app.getContentResolver().openInputStream(install.getData()).read(apk);
		assertEquals("package " + kind + " " + ver, new String(apk, 0, n, "UTF-8"));
	}

	@Test
	public void aFailedDownloadSaysSoAndInstallsNothing() throws Exception {
		StandInServer.start();
		// This URL asks for a package the test never published, so the download fails.
		Intent intent = new Intent("android.intent.action.RUN").putExtra("url", "http://127.0.0.1:18080/app/apk?kind=none18&ver=1");
		Robolectric.buildService(UpdateDownloadService.class, intent).create().startCommand(0, 1);
		DgcTestUtil.await(() -> "下载更新失败！".equals(ShadowToast.getTextOfLatestToast()));
		// A null next activity shows the failed download launched no installer.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
