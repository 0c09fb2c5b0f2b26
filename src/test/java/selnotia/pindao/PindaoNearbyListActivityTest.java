/*
 * Checks the nearby-channel list. It shows a tip and no rows until a position is saved. Once the
 * longitude and latitude are stored and the tip is clicked, channels are listed nearest first with
 * a distance label.
 */
package selnotia.pindao;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnotia.storage.InfoDbHelper;
import server.PindaoChannelRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PindaoNearbyListActivityTest {

	@Test
	public void listsChannelsNearestFirstOnceAPositionIsSaved() throws Exception {
		StandInServer.start();
		PindaoChannelRoutes.addPlace("n1", "远处", 120.20, 30.30);
		// n2 sits 0.0001 degrees from the saved point in both longitude and latitude, while n1 is
		// about 0.05 degrees away on each axis.
		PindaoChannelRoutes.addPlace("n2", "近处", 120.1501, 30.2501);
		PindaoNearbyListActivity a = Robolectric.buildActivity(PindaoNearbyListActivity.class).setup().get();
		// No position has been saved yet, so the tip is shown and nothing is loaded.
		assertEquals(View.VISIBLE, a.tipView.getVisibility());
		assertEquals(0, a.adapter.getCount());

		InfoDbHelper db = new InfoDbHelper(RuntimeEnvironment.getApplication());
		// The position is read from InfoDbHelper system info under "gps_lng" and "gps_lat", and
		// clicking the tip triggers the load.
		db.setSystemInfoValue("gps_lng", "120.15", "");
		db.setSystemInfoValue("gps_lat", "30.25", "");
		a.tipView.performClick();
		PindaoHotListActivityTest.settle();
		assertEquals(View.GONE, a.tipView.getVisibility());
		assertEquals("近处", ((PindaoJia) a.adapter.getItem(0)).title);
		// At latitude 30.25, 0.0001 degrees of latitude is about 11.1 m and of longitude about 9.6
		// m. That puts the straight-line gap near 14.7 m, which the screen is expected to show as
		// "15米".
		assertEquals("15米", ((PindaoJia) a.adapter.getItem(0)).distance);
		assertEquals("远处", ((PindaoJia) a.adapter.getItem(a.adapter.getCount() - 1)).title);
	}
}
