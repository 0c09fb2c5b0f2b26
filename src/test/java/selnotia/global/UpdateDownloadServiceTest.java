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

import java.io.File;
import java.nio.file.Files;

import server.AppUpdateRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadServiceTest {

	Intent start(String url) {
		Intent intent = new Intent("android.intent.action.RUN");
		intent.putExtra("url", url);
		intent.putExtra("apk", "dl18.apk");
		Robolectric.buildService(UpdateDownloadService.class, intent).create().startCommand(0, 1);
		return intent;
	}

	@Test
	public void downloadsThePackageThenOpensTheInstaller() throws Exception {
		StandInServer.start();
		AppUpdateRoutes.publish("dl18", 31, "http://127.0.0.1:18080/app/apk?kind=dl18&ver=31", "new");
		start("http://127.0.0.1:18080/app/apk?kind=dl18&ver=31");
		final Application app = RuntimeEnvironment.getApplication();
		DgcTestUtil.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File file = new File(install.getData().getPath());
		assertEquals("package dl18 31", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	@Test
	public void aFailedDownloadSaysSoAndInstallsNothing() throws Exception {
		StandInServer.start();
		start("http://127.0.0.1:18080/app/apk?kind=none18&ver=1");
		DgcTestUtil.await(() -> "下载更新失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
