package selnotia.pindao;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
		k.setText("富春");
		a.findViewById(R.id.dgc_pindao_search_go).performClick();
		PindaoHotListActivityTest.settle();
		assertEquals(1, a.names.size());
		assertEquals("富春江边", a.names.get(0));
		k.setText("没有这个");
		a.findViewById(R.id.dgc_pindao_search_go).performClick();
		PindaoHotListActivityTest.settle();
		assertEquals(0, a.names.size());
		assertEquals("没有找到相关频道", ShadowToast.getTextOfLatestToast());
	}
}
