/*
 * Exercises the common-functions picker. Adding the last entry ("最新频道") marks it selected and
 * records it in the saved list under kind "comm_fuc". Removing an entry is refused with a toast.
 * Row clicks open the screen bound to each entry.
 */
package selnotia.pindao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selnotia.lbbs.LbbsLastPostsActivity;
import selnotia.lbbs.LbsBbsActivity;
import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class PindaoJiaCommFuncActivityTest {

	@Test
	public void addsACommonFunctionKeepsTheOthersAndOpensOne() throws Exception {
		PindaoJiaCommFuncActivity a = Robolectric.buildActivity(PindaoJiaCommFuncActivity.class).setup().get();
		ListAdapter list = a.listView.getAdapter();
		// The last row is expected to be the newest-channel entry, and it starts unselected.
		int last = list.getCount() - 1;
		PindaoJia newest = (PindaoJia) list.getItem(last);
		assertEquals("最新频道", newest.title);
		assertFalse(newest.selected);
		// The add area flips the row's selected flag and writes it into listCache under
		// "comm_fuc".
		list.getView(last, null, a.listView).findViewById(R.id.jia_area).performClick();
		assertTrue(newest.selected);
		assertTrue(a.listCache.findPosition("最新频道", "comm_fuc") >= 0);

		// The first row is already selected. Clicking its add area does not remove it: a "cannot
		// delete common functions yet" toast shows and the row stays selected.
		list.getView(0, null, a.listView).findViewById(R.id.jia_area).performClick();
		assertEquals("暂不支持删除常用功能！", ShadowToast.getTextOfLatestToast());
		assertTrue(((PindaoJia) list.getItem(0)).selected);

		// Row 0 opens LbsBbsActivity, while the last row opens LbbsLastPostsActivity.
		a.listView.performItemClick(null, 0, 0);
		assertEquals(LbsBbsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.listView.performItemClick(null, last, last);
		assertEquals(LbbsLastPostsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
