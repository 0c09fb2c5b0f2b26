package selnotia.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.cs.CsHistoryCache;
import selnotia.cs.CsHistoryEntry;
import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class UserCsHistoryActivityTest {

	@Test
	public void browsingHistoryIsListedAndCanBeCleared() throws Exception {
		CsHistoryCache store = new CsHistoryCache(RuntimeEnvironment.getApplication());
		store.add(new CsHistoryEntry("#西湖", System.currentTimeMillis() / 1000));
		assertTrue(store.save());
		UserCsHistoryActivity a = Robolectric.buildActivity(UserCsHistoryActivity.class).setup().get();
		assertEquals(1, a.adapter.getCount());
		// A delete that fails while entries are shown is reported and keeps the list.
		assertTrue(a.historyStore.clear());
		a.clearButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
		assertEquals("清除失败，可能是SD卡未挂载", ShadowToast.getTextOfLatestToast());
		assertTrue(store.save());
		a.clearButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, a.adapter.getCount());
		assertEquals(View.VISIBLE, a.loadResultView.getVisibility());
	}
}
