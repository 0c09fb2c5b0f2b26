/*
 * Checks paging on the recommended-channel list. The first load shows one page, and the footer
 * loads the next page before switching to a disabled "no more" state. Reload returns to the first
 * page, and tapping a row opens that channel's main screen with its id.
 */
package selnotia.pindao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.lbbs.DGCLbbsMainActivity;
import selnotia.tourism.R;
import server.PindaoRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PindaoTjActivityTest {

	@Test
	public void loadsPagesThroughTheFooterAndReloadStartsOver() throws Exception {
		StandInServer.start();
		// 21 entries are enough for the first load to fill a whole page and leave a partial second
		// page.
		for (int i = 0; i < 21; i++) PindaoRoutes.addTj("tj" + i, "", "推荐" + i);
		PindaoTjActivity a = Robolectric.buildActivity(PindaoTjActivity.class).setup().get();
		PindaoHotListActivityTest.settle();
		assertEquals(PindaoTjActivity.PAGE_SIZE, a.adapter.getCount());
		// The footer reads "更多" while more pages may remain.
		assertEquals("更多", a.moreView.getText().toString());
		a.moreView.performClick();
		PindaoHotListActivityTest.settle();
		int all = a.adapter.getCount();
		// The second page must add at least one row and at most one more page.
		assertEquals(true, all > PindaoTjActivity.PAGE_SIZE && all <= 2 * PindaoTjActivity.PAGE_SIZE);
		// Once the last page is in, the footer text changes to "没有更多了" and the footer is disabled.
		assertEquals("没有更多了", a.moreView.getText().toString());
		assertFalse(a.moreView.isEnabled());
		a.findViewById(R.id.pindao_tj_reload).performClick();
		PindaoHotListActivityTest.settle();
		// Reload starts over from the first page, so the count drops back to one page.
		assertEquals(PindaoTjActivity.PAGE_SIZE, a.adapter.getCount());
		// a row (after the pull header) opens its channel
		a.listView.performItemClick(null, 1, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(DGCLbbsMainActivity.class.getName(), open.getComponent().getClassName());
		// The row at list position 1 maps to list.get(0), and that id is passed as "kind_id".
		assertEquals(a.list.get(0).id, open.getStringExtra("kind_id"));
	}
}
