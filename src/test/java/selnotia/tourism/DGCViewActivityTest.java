/*
 * Drives two screen flows end to end under Robolectric against the server that
 * StandInServer.start() brings up. The first follows a theme page's action menu to DGCViewActivity
 * and then to HuashuoMainActivity, and checks that each page finishes as it hands off. The second
 * puts two users' feeds on the server, places only one of them, and saves the device's own
 * position through SetMyPosActivity. It then checks that the nearby-feeds page lists the placed
 * user's feed and leaves out the other.
 */
package selnotia.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.DgcTestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import selnotia.basic.SetMyPosActivity;
import selnotia.fromzjtxpost.activity.ThemeActivity;
import selnotia.net.HttpRequest;
import server.SnsRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DGCViewActivityTest {

	@Test
	public void themeBackHomeOpensTheHuashuoHost() throws Exception {
		StandInServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class)
				.putExtra("post_id", "dv18").putExtra("kind_id", "dv18").putExtra("kind", "观察");
		ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
		theme.findViewById(R.id.theme_actions).performClick();
		// Item index 4 of the latest alert dialog is the entry the test expects to finish the
		// theme page and start DGCViewActivity.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertTrue(theme.isFinishing());
		// Robolectric records started activities but does not launch them, so the theme page's
		// started intent is replayed into a new DGCViewActivity.
		DGCViewActivity page = Robolectric.buildActivity(DGCViewActivity.class, shadowOf(theme).getNextStartedActivity()).setup().get();
		assertTrue(page.isFinishing());
		assertEquals(HuashuoMainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		// The theme's own load (of a post the server lacks) ends here, not in the next test.
		DgcTestUtil.await(() -> "帖子不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void nearbyFeedsShowTheFeedsOfThePeopleAround() throws Exception {
		StandInServer.start();
		Context c = RuntimeEnvironment.getApplication();
		final boolean[] placed = new boolean[1];
		// Places user 2301 at latitude 31.0004, longitude 121.0 through the nearby-users endpoint.
		// The callback only flips a flag, so the test can wait for the request to finish.
		new HttpRequest(c).request(R.string.sns_nearby_users_url, json -> placed[0] = true,
				"uid", "2301", "lat", "31.0004", "lng", "121.0");
		DgcTestUtil.await(() -> placed[0]);
		SnsRoutes.addFeed("2301", "断桥残雪", "", "西湖");
		// User 2302 gets a feed but is never placed, so its feed must not show as nearby.
		SnsRoutes.addFeed("2302", "不在附近的人", "", "西湖");
		// Saving 31.0, 121.0 puts the device 0.0004 degrees of latitude, roughly 44 m, from user
		// 2301.
		SetMyPosActivity pos = Robolectric.buildActivity(SetMyPosActivity.class).setup().get();
		((EditText) pos.findViewById(R.id.set_my_pos_lat)).setText("31.0");
		((EditText) pos.findViewById(R.id.set_my_pos_lng)).setText("121.0");
		pos.findViewById(R.id.set_my_pos_save).performClick();
		HuashuoNearbyFeedsActivity a = Robolectric.buildActivity(HuashuoNearbyFeedsActivity.class).setup().get();
		// Waits until no request is pending and the loading view is gone, so feeds holds the final
		// list before it is scanned.
		DgcTestUtil.await(() -> a.pending == 0 && a.loadingView.getVisibility() == View.GONE);
		// The loop fails on any row from 2302 and remembers the index of 2301's row for the
		// adapter check below.
		int at = -1;
		for (int i = 0; i < a.feeds.size(); i++) {
			assertFalse("2302".equals(a.feeds.get(i).uid));
			if ("2301".equals(a.feeds.get(i).uid)) at = i;
		}
		// Building the row through the adapter checks the text the list would display, not only
		// the data behind it.
		View row = a.adapter.getView(at, null, a.listView);
		assertEquals("断桥残雪", ((TextView) row.findViewById(R.id.msg)).getText().toString());
	}
}
