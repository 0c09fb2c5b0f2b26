/*
 * Checks that nearby users are listed nearest first for a user at a known position. It also checks
 * that a user with no position gets a failure message giving the reason.
 */
package selnotia.sns;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.tourism.R;
import server.FriendsRoutes;
import server.SnsRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DGCNearbyUsersActivityTest {
	@Before
	public void setUp() {
		StandInServer.start();
	}

	@Test
	public void nearbyUsersAreListedNearestFirst() throws Exception {
		// Each SnsTestUtil.at call gives a user at the given latitude and longitude, and the
		// activity is opened while that user is current, before the next user is made.
		String far = SnsTestUtil.at("45.0100", "100.0");
		Robolectric.buildActivity(DGCNearbyUsersActivity.class).setup();
		String near = SnsTestUtil.at("45.0010", "100.0");
		Robolectric.buildActivity(DGCNearbyUsersActivity.class).setup();
		// The viewer stands at 45.0, 100.0, so "near" is 0.001 degrees of latitude away (about 111
		// m) and "far" is 0.01 degrees away (about 1.1 km).
		SnsTestUtil.at("45.0", "100.0");
		DGCNearbyUsersActivity a = Robolectric.buildActivity(DGCNearbyUsersActivity.class).setup().get();
		await(() -> a.adapter != null && a.listView.getAdapter() != null);
		assertEquals(near, a.users.get(0).uid);
		assertEquals(far, a.users.get(1).uid);
	}

	@Test
	public void nearbyWithoutAPositionShowsWhy() throws Exception {
		SnsTestUtil.register();
		DGCNearbyUsersActivity a = Robolectric.buildActivity(DGCNearbyUsersActivity.class).setup().get();
		// Waits for the request to finish. The freshly registered user has no saved position, so
		// the result view shows the "无法获得您的位置" reason.
		await(() -> !a.requesting);
		assertEquals(View.VISIBLE, a.loadResultView.getVisibility());
		assertEquals("获取附近的人失败原因：无法获得您的位置", a.retInfoText.getText().toString());
	}
}
