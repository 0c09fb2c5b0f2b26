/*
 * Checks that the nearby-users screen sorts other users into distance bands and shows each user's
 * distance. Each SnsTestUtil.at call registers and logs in a new user and stores a GPS position.
 * The user made last is therefore the one viewing the screen.
 */
package selnotia.sns;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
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
public class NearbyUsersActivityTest {
	@Before
	public void setUp() {
		StandInServer.start();
	}

	@Test
	public void nearbyGridsGroupUsersByDistance() throws Exception {
		// 0.0004 degrees of latitude north of the viewer's 30.0 is about 44 m, since one degree is
		// roughly 111 km, so this user lands in the first band. The screen is opened once as this
		// user before the next one is made.
		String near = SnsTestUtil.at("30.0004", "120.0");
		Robolectric.buildActivity(NearbyUsersActivity.class).setup();
		// 0.1 degrees north is about 11 km, so this user must fall in the last band, beyond 5 km.
		SnsTestUtil.at("30.1", "120.0");
		Robolectric.buildActivity(NearbyUsersActivity.class).setup();
		SnsTestUtil.at("30.0", "120.0");
		NearbyUsersActivity a = Robolectric.buildActivity(NearbyUsersActivity.class).setup().get();
		await(() -> a.userList != null && !a.loading);
		assertEquals("100米以内", a.userList.get(0).title);
		assertEquals(near, a.userList.get(0).members.get(0).userId);
		assertEquals("5公里以外", a.userList.get(a.userList.size() - 1).title);
	}

	@Test
	public void nearbyCellsShowEachUsersDistance() throws Exception {
		// 0.0018 degrees north of 40.0 is about 200 m (0.0018 × 111 km), the label the first cell
		// is expected to show.
		SnsTestUtil.at("40.0018", "100.0");
		Robolectric.buildActivity(NearbyUsersActivity.class).setup();
		SnsTestUtil.at("40.0", "100.0");
		NearbyUsersActivity a = Robolectric.buildActivity(NearbyUsersActivity.class).setup().get();
		await(() -> a.userList != null && !a.loading);
		GridView grid = (GridView) a.adapter.getView(0, null, a.listView).findViewById(R.id.dt_gridview);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("200m", ((TextView) cell.findViewById(R.id.inner_tips)).getText().toString());
	}
}
