/*
 * Loads the life-service channels for a signed-in user and adds one of them. It checks that the
 * addition reaches the shared saved list, that opening the channel starts the shop list with that
 * channel's keyword, and that reset empties the list and shows the empty view.
 */
package selnotia.pindao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.basic.ShopListActivity;
import selnotia.circle.CircleScreensTest;
import selnotia.tourism.R;
import server.PindaoChannelRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PindaoJiaLifeFuncActivityTest {

	@Test
	public void listsLifeChannelsAddsAndOpensOneAndResetClearsThem() throws Exception {
		StandInServer.start();
		// Channel "l1" is titled "美食" and carries the keyword "餐厅", which is later passed on as
		// the shop search text.
		PindaoChannelRoutes.addLife("l1", "美食", "餐厅");
		CircleScreensTest.login("life1");
		PindaoJiaLifeFuncActivity a = Robolectric.buildActivity(PindaoJiaLifeFuncActivity.class).setup().get();
		PindaoHotListActivityTest.settle();
		// The adapter is backed by funcList, so their sizes must agree.
		assertEquals(a.funcList.size(), a.listView.getAdapter().getCount());
		// The server-added channel is expected at the end of funcList.
		int last = a.funcList.size() - 1;
		assertEquals("美食", ((PindaoJia) a.funcList.get(last)).title);
		a.listView.getAdapter().getView(last, null, a.listView).findViewById(R.id.jia_area).performClick();
		assertTrue(a.funcList.get(last).selected);
		// A fresh PindaoListCache, built only from the context with the other arguments null or
		// false, still finds "l1" under "life_pd". This shows the add reached storage shared
		// beyond the activity's own cache.
		assertTrue(new PindaoListCache(a, null, null, false, null, null).findPosition("l1", "life_pd") >= 0);
		a.listView.performItemClick(null, last, last);
		Intent shops = shadowOf(a).getNextStartedActivity();
		assertEquals(ShopListActivity.class.getName(), shops.getComponent().getClassName());
		// The shop list receives the channel's keyword as its "keywords" extra.
		assertEquals("餐厅", shops.getStringExtra("keywords"));
		// Reset sets funcList to null rather than to an empty list, and the empty view shows.
		a.findViewById(R.id.pindao_life_reset).performClick();
		assertNull(a.funcList);
		assertEquals(View.VISIBLE, a.findViewById(R.id.pindao_life_empty).getVisibility());
	}
}
