package selnotia.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import selnotia.fromzjtxpost.activity.ThemeActivity;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DGCViewActivityTest {

	@Test
	public void themeActionBackHomeLeavesTheThemeForTheViewPage() throws Exception {
		StandInServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class)
				.putExtra("post_id", "dv18").putExtra("kind_id", "dv18").putExtra("kind", "观察");
		ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
		theme.findViewById(R.id.theme_actions).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertTrue(theme.isFinishing());
		DGCViewActivity page = Robolectric.buildActivity(DGCViewActivity.class, shadowOf(theme).getNextStartedActivity()).setup().get();
		assertEquals("大观察", ((TextView) page.findViewById(R.id.huashuo_page_text)).getText().toString());
		// The theme's own load (of a post the server lacks) ends here, not in the next test.
		com.eltevio.dgc.DgcTestUtil.await(() -> "帖子不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
	}
}
