/*
 * Exercises PindaoDGCActivity's grid of followed channels. seedList, also used by the other
 * channel tests, gives each screen a known saved list. The tests check news sorting and saving a
 * renamed channel, the recommended-channel tip, reload on the list-refresh broadcast, and the
 * delete mode entered by long press. The screen's progress is held in DgcState values in state and
 * pendingState, which the tests read directly.
 */
package selnotia.pindao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.eltevio.dgc.DgcTestUtil;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.channel.DFMHPindaoJiaAttentionActivity;
import selnotia.lbbs.DGCLbbsMainActivity;
import selnotia.circle.CircleScreensTest;
import selnotia.tourism.R;
import server.PindaoChannelRoutes;
import server.PindaoNewsRoutes;
import server.PindaoRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PindaoDGCActivityTest {

	/** Logs who in (no one for "") and gives them a saved list of huashuo channels (id, title pairs); returns the uid. */
	static String seedList(Context c, String who, String... idTitle) throws Exception {
		StandInServer.start();
		// An empty who skips login and saves the list under the empty uid.
		String uid = who.isEmpty() ? "" : CircleScreensTest.login(who);
		JSONArray list = new JSONArray();
		// Arguments are read in id, title pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException on idTitle[i + 1].
		for (int i = 0; i < idTitle.length; i += 2) {
			// Every seeded channel has kind huashuo_pd and an empty img_id.
			list.put(new JSONObject().put("id", idTitle[i]).put("kind", "huashuo_pd").put("title", idTitle[i + 1]).put("img_id", ""));
		}
		PindaoInfoReader.saveTmpList(c, uid, new JSONObject().put("list", list).toString());
		// The steady state is recorded after the list is saved, for the same uid.
		new PindaoSettings(c).recordSteadyState(uid);
		return uid;
	}

	@Test
	public void busiestChannelFirstRenamedChannelSavedAndItemOpens() throws Exception {
		Context c = org.robolectric.RuntimeEnvironment.getApplication();
		seedList(c, "dgc7", "g1", "西湖", "g2", "旧名");
		// g2 is saved under an old title but the server gives it a new one, so the screen is
		// expected to write the new title back.
		PindaoChannelRoutes.addChannel("g1", "西湖", "", 1);
		PindaoChannelRoutes.addChannel("g2", "灵隐", "", 1);
		// Only g2 gets news, 5 items, which makes it the busiest channel.
		PindaoNewsRoutes.addNews("g2", 5, 1);
		PindaoDGCActivity a = Robolectric.buildActivity(PindaoDGCActivity.class).setup().get();
		// Waits until the news count has arrived; g2 then moves ahead of g1, although it was
		// seeded second.
		DgcTestUtil.await(() -> a.gridView.getAdapter() != null && a.displayList.get(0).newCount == 5);
		assertEquals("g2", a.displayList.get(0).id);
		assertEquals("灵隐", a.displayList.get(0).title);
		assertEquals(PindaoDGCActivity.DgcAdapter.class, a.gridView.getAdapter().getClass());
		// the rename was saved: a new cache reads it back
		assertEquals("灵隐", new PindaoListCache(c, null, null, false, null, null).getPindaoList().get(1).title);

		// Opening a channel clears its news count and moves state to INTO_PD; the 150 ms idle lets
		// that take effect.
		a.gridView.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DGCLbbsMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("g2", next.getStringExtra("kind_id"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertEquals(0, a.displayList.get(0).newCount);
		assertEquals(PindaoDGCActivity.DgcState.INTO_PD, a.state);
		// while a channel is open the next news only redraws the grid, then sorting is allowed again
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		DgcTestUtil.await(() -> a.pendingState == PindaoDGCActivity.DgcState.INTO_TAB);
		assertEquals(5, a.displayList.get(0).newCount);
	}

	@Test
	public void newRecommendedChannelsShowATipThatOpensThem() throws Exception {
		Context c = org.robolectric.RuntimeEnvironment.getApplication();
		seedList(c, "dgc8", "g3", "断桥");
		// One recommended channel on the server is enough for the tip to appear.
		PindaoRoutes.addTj("t9", "", "九溪");
		PindaoDGCActivity a = Robolectric.buildActivity(PindaoDGCActivity.class).setup().get();
		DgcTestUtil.await(() -> a.tjHintView.getVisibility() == View.VISIBLE);
		// The tip carries the count as digits inside a fixed sentence.
		assertTrue(a.tjHintView.getText().toString().matches("新增\\d+个推荐频道，点击查看"));
		a.tjHintView.performClick();
		assertEquals(PindaoTjActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Clicking the tip opens the recommend screen and hides the tip.
		assertEquals(View.GONE, a.tjHintView.getVisibility());
	}

	@Test
	public void theAddScreenOpensAndAListChangedThereIsReloaded() throws Exception {
		Context c = org.robolectric.RuntimeEnvironment.getApplication();
		seedList(c, "dgc9", "g4", "孤山");
		PindaoDGCActivity a = Robolectric.buildActivity(PindaoDGCActivity.class).setup().get();
		DgcTestUtil.await(() -> a.gridView.getAdapter() != null && a.gridView.getAdapter().getCount() == 1);
		// Opening the add screen records INTO_ADD as the pending state.
		a.findViewById(R.id.dgc_attention).performClick();
		assertEquals(DFMHPindaoJiaAttentionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(PindaoDGCActivity.DgcState.INTO_ADD, a.pendingState);
		// A two-channel list is saved while the add screen is open, and the broadcast then makes
		// the grid reload it, giving 2 cells.
		seedList(c, "dgc9", "g4", "孤山", "g5", "苏堤");
		a.sendBroadcast(new Intent(a.getString(R.string.pindao_list_need_refresh)));
		DgcTestUtil.await(() -> a.gridView.getAdapter().getCount() == 2);
	}

	@Test
	public void aLongPressShowsTheDeleteButtonsAndOneRemovesItsChannel() throws Exception {
		Context c = org.robolectric.RuntimeEnvironment.getApplication();
		// Nine channels are seeded, so removing one leaves 8.
		seedList(c, "dgc10", "d1", "一", "d2", "二", "d3", "三", "d4", "四", "d5", "五", "d6", "六", "d7", "七", "d8", "八", "d9", "九");
		PindaoDGCActivity a = Robolectric.buildActivity(PindaoDGCActivity.class).setup().get();
		DgcTestUtil.await(() -> a.gridView.getAdapter() != null && a.gridView.getAdapter().getCount() == 9);
		assertEquals(View.GONE, a.gridView.getAdapter().getView(0, null, a.gridView).findViewById(R.id.del).getVisibility());
		// The long-click listener is called directly with position 0 to enter delete mode.
		a.gridView.getOnItemLongClickListener().onItemLongClick(a.gridView, null, 0, 0);
		View del = a.gridView.getAdapter().getView(0, null, a.gridView).findViewById(R.id.del);
		assertEquals(View.VISIBLE, del.getVisibility());
		String gone = a.displayList.get(0).id;
		del.performClick();
		// Idling the main looper lets the removal finish before the count is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(8, a.gridView.getAdapter().getCount());
		// A fresh cache confirms that the removal was saved, not only dropped from the grid.
		assertEquals(-1, new PindaoListCache(c, null, null, false, null, null).findPosition(gone, "huashuo_pd"));
		// Back press while deleting leaves delete mode instead of closing the screen.
		a.onBackPressed();
		assertFalse(a.isFinishing());
		assertEquals(View.GONE, a.gridView.getAdapter().getView(0, null, a.gridView).findViewById(R.id.del).getVisibility());
	}
}
