package selnotia.pindao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.tourism.R;
import server.PindaoChannelRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PindaoJiaLifeFuncActivityTest {

	@Test
	public void listsLifeChannelsAndResetClearsThem() throws Exception {
		StandInServer.start();
		PindaoChannelRoutes.addLife("l1", "美食", "餐厅");
		PindaoJiaLifeFuncActivity a = Robolectric.buildActivity(PindaoJiaLifeFuncActivity.class).setup().get();
		PindaoHotListActivityTest.settle();
		assertEquals(a.funcList.size(), a.listView.getAdapter().getCount());
		assertEquals("美食", ((PindaoJia) a.funcList.get(a.funcList.size() - 1)).title);
		a.findViewById(R.id.pindao_life_reset).performClick();
		assertNull(a.funcList);
		assertEquals(View.VISIBLE, a.findViewById(R.id.pindao_life_empty).getVisibility());
	}
}
