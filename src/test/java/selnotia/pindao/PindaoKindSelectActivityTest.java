/*
 * Checks that the kind picker offers five entries and that each tapped entry starts its own
 * screen: position 2 opens the hot list and position 4 opens the channel creator.
 */
package selnotia.pindao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PindaoKindSelectActivityTest {

	@Test
	public void eachKindOpensItsList() {
		PindaoKindSelectActivity a = Robolectric.buildActivity(PindaoKindSelectActivity.class).setup().get();
		// The list has no id of its own, so it is reached as the first child of the activity's
		// content view.
		ListView list = (ListView) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(5, list.getAdapter().getCount());
		shadowOf(list).performItemClick(2);
		assertEquals(PindaoHotListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		shadowOf(list).performItemClick(4);
		assertEquals(PindaoHuashuoCreatorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
