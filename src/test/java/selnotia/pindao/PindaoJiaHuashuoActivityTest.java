/*
 * Covers the talk-channel list: it lists all channels, narrows them by a name keyword, shows the
 * empty view when nothing matches, and returns to the full list on the all tab. It also covers an
 * empty keyword, which raises a dialog and sets tabMode to 2, and the login button, which starts
 * the login screen for a result.
 */
package selnotia.pindao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import selnotia.basic.UserLoginActivity;
import selnotia.tourism.R;
import server.PindaoChannelRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PindaoJiaHuashuoActivityTest {

	@Test
	public void listsAllThenSearchesByNameAndBackToAll() throws Exception {
		StandInServer.start();
		PindaoChannelRoutes.addChannel("k1", "西溪湿地", "", 1);
		PindaoChannelRoutes.addChannel("k2", "千岛湖", "", 2);
		PindaoJiaHuashuoActivity a = Robolectric.buildActivity(PindaoJiaHuashuoActivity.class).setup().get();
		PindaoHotListActivityTest.settle();
		// The full count is saved rather than fixed at two, so the later return to the all tab can
		// be compared against it exactly.
		int all = a.listAdapter.getCount();
		assertTrue(all >= 2);
		((EditText) a.findViewById(R.id.pindao_huashuo_keyword)).setText("千岛");
		a.findViewById(R.id.pindao_huashuo_search).performClick();
		PindaoHotListActivityTest.settle();
		assertEquals(1, a.listAdapter.getCount());
		assertEquals("千岛湖", ((PindaoJia) a.listAdapter.getItem(0)).title);
		// With at least one result the empty view stays hidden.
		assertEquals(View.GONE, a.emptyView.getVisibility());
		((EditText) a.findViewById(R.id.pindao_huashuo_keyword)).setText("没有这个频道");
		a.findViewById(R.id.pindao_huashuo_search).performClick();
		PindaoHotListActivityTest.settle();
		assertEquals(0, a.listAdapter.getCount());
		assertEquals(View.VISIBLE, a.emptyView.getVisibility());
		// The all tab discards the keyword filter and reloads the full count seen at the start.
		a.findViewById(R.id.pindao_huashuo_tab_all).performClick();
		PindaoHotListActivityTest.settle();
		assertEquals(all, a.listAdapter.getCount());
	}

	@Test
	public void emptyKeywordAsksForOneAndLoginOpensTheLoginScreen() throws Exception {
		StandInServer.start();
		PindaoJiaHuashuoActivity a = Robolectric.buildActivity(PindaoJiaHuashuoActivity.class).setup().get();
		// The keyword box is still empty, so pressing search shows a dialog instead of querying,
		// and tabMode reads 2 afterwards.
		a.findViewById(R.id.pindao_huashuo_search).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, a.tabMode);
		a.findViewById(R.id.pindao_huashuo_login).performClick();
		assertEquals(UserLoginActivity.class.getName(),
				shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
