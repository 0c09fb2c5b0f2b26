package selnotia.pindao;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selnotia.lbbs.DGCLbbsMainActivity;
import selnotia.lbbs.LbbsMainCardListActivity;
import selnotia.tourism.R;
import server.PindaoChannelRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DGCPindaoSearchActivityTest {

	@Test
	public void findsChannelsByNameAndSaysWhenNoneMatch() throws Exception {
		StandInServer.start();
		PindaoChannelRoutes.addChannel("s1", "富春江边", "", 1);
		DGCPindaoSearchActivity a = Robolectric.buildActivity(DGCPindaoSearchActivity.class).setup().get();
		EditText k = (EditText) a.findViewById(R.id.dgc_pindao_search_keyword);
		// The keyword is the start of the seeded name, so a partial match is enough.
		k.setText("富春");
		a.findViewById(R.id.dgc_pindao_search_go).performClick();
		PindaoHotListActivityTest.settle();
		assertEquals(1, a.names.size());
		assertEquals("富春江边", a.names.get(0));
		// a found channel opens, and its card list follows it
		((ListView) a.findViewById(R.id.dgc_pindao_search_list)).performItemClick(null, 0, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(DGCLbbsMainActivity.class.getName(), open.getComponent().getClassName());
		// Copies the extras of the started intent into a new one to build the card list.
		LbbsMainCardListActivity card = Robolectric.buildActivity(LbbsMainCardListActivity.class, new Intent().putExtras(open)).setup().get();
		PindaoHotListActivityTest.settle();
		card.findViewById(R.id.lbbs_card_follow).performClick();
		assertEquals("已关注：富春江边", ShadowToast.getTextOfLatestToast());
		// The same keyword field is reused for the search that finds nothing.
		k.setText("没有这个");
		a.findViewById(R.id.dgc_pindao_search_go).performClick();
		PindaoHotListActivityTest.settle();
		assertEquals(0, a.names.size());
		assertEquals("没有找到相关频道", ShadowToast.getTextOfLatestToast());
	}
}
