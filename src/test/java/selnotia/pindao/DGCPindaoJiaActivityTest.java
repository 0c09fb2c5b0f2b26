/*
 * Seeds a user with one saved channel and puts channel j2 on the server under a news tab. On
 * DGCPindaoJiaActivity it expands the last group, adds j2, fails to remove it again, opens its
 * card list and closes the screen. Adding sends the pindao_list_need_refresh broadcast. After
 * closing, the test waits until the steady state stored for key 27 reads 0.
 */
package selnotia.pindao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ListView;

import com.eltevio.dgc.DgcTestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import selnotia.lbbs.LbbsMainCardListActivity;
import selnotia.tourism.R;
import server.PindaoChannelRoutes;
import server.PindaoNewsRoutes;

@RunWith(RobolectricTestRunner.class)
public class DGCPindaoJiaActivityTest {

	@Test
	public void addsAChannelFromAGroupAndBacksTheListUpOnClose() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		PindaoDGCActivityTest.seedList(c, "27", "j1", "孤山");
		PindaoChannelRoutes.addChannel("j2", "九溪", "溪边", 2);
		PindaoNewsRoutes.addTab("景点", "j2");
		DGCPindaoJiaActivity a = Robolectric.buildActivity(DGCPindaoJiaActivity.class).setup().get();
		// Groups load asynchronously, so the test waits for both the adapter and at least one
		// group.
		DgcTestUtil.await(() -> a.listView.getAdapter() != null && a.groups.size() > 0);
		// The last group is expected to be the one holding j2, with exactly one row.
		DGCPindaoJiaActivity.PindaoGroup g = a.groups.get(a.groups.size() - 1);
		// A click on the title toggles expanded; the row is rendered again afterwards so that its
		// inner list shows.
		a.adapter.getView(a.groups.size() - 1, null, a.listView).findViewById(R.id.group_title).performClick();
		assertTrue(g.expanded);
		ListView rows = (ListView) a.adapter.getView(a.groups.size() - 1, null, a.listView).findViewById(R.id.group_list);
		assertEquals(1, rows.getAdapter().getCount());

		rows.getAdapter().getView(0, null, rows).findViewById(R.id.jia_area).performClick();
		assertTrue(g.items.get(0).added);
		// After the add, the list cache holds j2 under the huashuo_pd kind.
		assertTrue(a.listCache.findPosition("j2", "huashuo_pd") >= 0);
		assertEquals(c.getString(R.string.pindao_list_need_refresh),
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

		// a list no longer than pindao_list_min_size refuses a removal
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.jia_area).performClick();
		// The refused removal shows a failure toast and leaves the item marked as added.
		assertEquals("操作失败!", ShadowToast.getTextOfLatestToast());
		assertTrue(g.items.get(0).added);

		// A row click, as opposed to its add area, opens the channel's card list.
		rows.performItemClick(null, 0, 0);
		assertEquals(LbbsMainCardListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		a.findViewById(R.id.jia_close).performClick();
		assertTrue(a.isFinishing());
		DgcTestUtil.await(() -> a.listCache.getSettings().getSteadyState("27") == 0);
	}
}
