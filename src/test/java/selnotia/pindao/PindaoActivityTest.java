/*
 * Covers PindaoActivity's channel grid. The grid is filled at setup with one cell per channelList
 * entry, and the two header buttons open the add and recommend screens. The first cell opens
 * LbsBbsActivity. A channel added on PindaoJiaHuashuoActivity shows up as one more cell once the
 * activity is stopped and restarted.
 */
package selnotia.pindao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import selnotia.circle.CircleScreensTest;
import selnotia.lbbs.LbsBbsActivity;
import selnotia.tourism.R;
import server.PindaoChannelRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PindaoActivityTest {

	@Test
	public void showsTheInitialChannelsAndOpensHuashuoAndTj() {
		PindaoActivity a = Robolectric.buildActivity(PindaoActivity.class).setup().get();
		// No server is started here, so these cells come from the list the activity builds on
		// setup.
		assertTrue(a.pindaoGrid.getAdapter().getCount() > 0);
		assertEquals(a.channelList.size(), a.pindaoGrid.getAdapter().getCount());
		a.findViewById(R.id.pindao_huashuo).performClick();
		assertEquals(PindaoJiaHuashuoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.pindao_tj).performClick();
		assertEquals(PindaoTjActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aCellOpensItsChannelAndAChannelAddedElsewhereShowsOnReturn() throws Exception {
		StandInServer.start();
		PindaoChannelRoutes.addChannel("pa1", "断桥残雪", "", 1);
		CircleScreensTest.login("pa1");
		ActivityController<PindaoActivity> ctl = Robolectric.buildActivity(PindaoActivity.class).setup();
		PindaoActivity a = ctl.get();
		// The first entry is the fixed nearby-channels entry, ahead of the user's channels.
		assertEquals("附近频道", a.channelList.get(0).title);
		a.pindaoGrid.performItemClick(null, 0, 0);
		assertEquals(LbsBbsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// The cell count is taken before adding, to compare after the restart.
		int n = a.pindaoGrid.getAdapter().getCount();
		a.findViewById(R.id.pindao_huashuo).performClick();
		PindaoJiaHuashuoActivity add = Robolectric.buildActivity(PindaoJiaHuashuoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		PindaoHotListActivityTest.settle();
		PindaoJia first = (PindaoJia) add.listAdapter.getItem(0);
		// Clicking the first item's add area adds its channel to the saved list.
		add.listAdapter.getView(0, null, add.pullListView).findViewById(R.id.jia_area).performClick();
		// Cycling the lifecycle back to resume is what makes the grid pick up the channel added on
		// the other screen, giving n + 1 cells.
		ctl.pause().stop().restart().start().resume();
		assertEquals(n + 1, a.pindaoGrid.getAdapter().getCount());
		// findPosition gives the added channel's index in channelList, and that entry is expected
		// to carry an image id.
		PindaoChannel added = a.channelList.get(a.listCache.findPosition(first.channel.id, "huashuo_pd"));
		assertNotNull(added.imgId);
	}
}
