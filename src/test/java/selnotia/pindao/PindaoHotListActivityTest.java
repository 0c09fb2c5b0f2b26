package selnotia.pindao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.tourism.R;
import server.PindaoChannelRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PindaoHotListActivityTest {

	/**
	 * Pumps the main looper 40 times with a 25 ms sleep before each pass, about one second in all.
	 * Replies that finish on background threads therefore get their main-thread callbacks run
	 * before the assertions. The other tests in this package reuse this helper.
	 */
	static void settle() throws Exception {
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void showsChannelsMostFollowedFirstAndRefreshesOnClick() throws Exception {
		StandInServer.start();
		// h2 has 9 followers against h1's 3, so h2 ("灵隐话说") must come first in the list.
		PindaoChannelRoutes.addChannel("h1", "西湖话说", "湖边", 3);
		PindaoChannelRoutes.addChannel("h2", "灵隐话说", "寺里", 9);
		PindaoHotListActivity a = Robolectric.buildActivity(PindaoHotListActivity.class).setup().get();
		settle();
		ListAdapter list = a.listAdapter;
		assertEquals(View.GONE, a.findViewById(R.id.pindao_hot_loading).getVisibility());
		assertEquals("灵隐话说", ((PindaoJia) list.getItem(0)).title);
		assertEquals(9, ((PindaoJia) list.getItem(0)).jiaCount);
		// The count is taken before h3 is added, so after the refresh exactly one more row is
		// expected.
		int before = list.getCount();
		// With 20 followers h3 outranks h2's 9, so after the refresh it becomes the new first row.
		PindaoChannelRoutes.addChannel("h3", "断桥话说", "桥上", 20);
		a.findViewById(R.id.pindao_hot_refresh).performClick();
		settle();
		assertEquals(before + 1, list.getCount());
		assertEquals("断桥话说", ((PindaoJia) list.getItem(0)).title);
		// A row's add area follows the channel through the channel list.
		list.getView(0, null, a.listView).findViewById(R.id.jia_area).performClick();
		// The add area stores the channel under kind "huashuo_pd" in listCache. The assertion
		// treats any non-negative position as "present".
		assertTrue(a.listCache.findPosition("h3", "huashuo_pd") >= 0);
	}

	@Test
	public void withoutNetworkShowsRetry() {
		ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		PindaoHotListActivity a = Robolectric.buildActivity(PindaoHotListActivity.class).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.pindao_hot_empty).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.pindao_hot_loading).getVisibility());
	}
}
