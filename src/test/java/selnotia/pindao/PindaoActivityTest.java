package selnotia.pindao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class PindaoActivityTest {

	@Test
	public void showsTheInitialChannelsAndOpensHuashuoAndTj() {
		PindaoActivity a = Robolectric.buildActivity(PindaoActivity.class).setup().get();
		assertTrue(a.pindaoGrid.getAdapter().getCount() > 0);
		assertEquals(a.channelList.size(), a.pindaoGrid.getAdapter().getCount());
		a.findViewById(R.id.pindao_huashuo).performClick();
		assertEquals(PindaoJiaHuashuoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.pindao_tj).performClick();
		assertEquals(PindaoTjActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
