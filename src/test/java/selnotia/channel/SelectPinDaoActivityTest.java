/*
 * Checks that closing the channel picker returns no choice. start fills the static pindaoList with
 * two channels and marks the first title as selected in selectedMap before building the screen, so
 * the picker opens on known data without any intent extras.
 */
package selnotia.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import selnotia.pindao.PindaoChannel;
import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class SelectPinDaoActivityTest {

	static PindaoChannel channel(String id, String title) {
		PindaoChannel c = new PindaoChannel();
		c.id = id;
		c.title = title;
		return c;
	}

	SelectPinDaoActivity start() {
		// A new list is assigned so that channels left by earlier use of the static field do not
		// appear.
		SelectPinDaoActivity.pindaoList = new ArrayList<PindaoChannel>();
		SelectPinDaoActivity.pindaoList.add(channel("5", "美食"));
		SelectPinDaoActivity.pindaoList.add(channel("9", "旅游"));
		SelectPinDaoActivity.selectedMap.put("selectPindao", "美食");
		return Robolectric.buildActivity(SelectPinDaoActivity.class).setup().get();
	}

	@Test
	public void closingReturnsNoChoice() {
		SelectPinDaoActivity activity = start();
		activity.findViewById(R.id.select_pindao_close).performClick();
		assertTrue(activity.isFinishing());
		// Closing gives RESULT_CANCELED, whereas a pick in the new-post test finishes with result
		// code 88.
		assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
