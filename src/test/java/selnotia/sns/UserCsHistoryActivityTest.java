/*
 * Checks the browsing-history screen, which lists entries kept in CsHistoryCache and clears them
 * through a confirm dialog. It also checks that a channel or user-home entry becomes a link that
 * reopens that page. Entries are either written straight to the cache or recorded by first opening
 * the visited screen.
 */
package selnotia.sns;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.activity.SectionMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.cs.CsHistoryCache;
import selnotia.cs.CsHistoryEntry;
import selnotia.lbbs.LbbsMainActivity;
import selnotia.lbbs.LbbsUserHomeActivity;
import selnotia.lbbs.LbbsUserPostsActivity;
import selnotia.tourism.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserCsHistoryActivityTest {

	@Test
	public void browsingHistoryIsListedAndCanBeCleared() throws Exception {
		CsHistoryCache store = new CsHistoryCache(RuntimeEnvironment.getApplication());
		// Timestamps are stored in seconds, hence the millisecond clock divided by 1000.
		store.add(new CsHistoryEntry("#西湖", System.currentTimeMillis() / 1000));
		assertTrue(store.save());
		UserCsHistoryActivity a = Robolectric.buildActivity(UserCsHistoryActivity.class).setup().get();
		assertEquals(1, a.adapter.getCount());
		// A delete that fails while entries are shown is reported and keeps the list.
		assertTrue(a.historyStore.clear());
		// The history was already removed behind the screen, so the screen's own clear, confirmed
		// with the dialog's left button, fails and shows the failure toast.
		a.clearButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
		assertEquals("清除失败，可能是SD卡未挂载", ShadowToast.getTextOfLatestToast());
		// Saving again puts the entry back, so the second clear has something to delete. It
		// succeeds, empties the adapter and shows loadResultView.
		assertTrue(store.save());
		a.clearButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, a.adapter.getCount());
		assertEquals(View.VISIBLE, a.loadResultView.getVisibility());
	}

	@Test
	public void aVisitedChannelIsListedByItsNameAndOpensAgain() throws Exception {
		StandInServer.start();
		Robolectric.buildActivity(LbbsMainActivity.class, new Intent().putExtra("kind_id", "12").putExtra("kind", "美食")).setup();
		// Idling the main looper lets the channel screen finish recording the visit before the
		// history screen reads it.
		shadowOf(Looper.getMainLooper()).idle();
		UserCsHistoryActivity a = Robolectric.buildActivity(UserCsHistoryActivity.class).setup().get();
		TextView cs = (TextView) a.adapter.getView(0, null, a.listView).findViewById(R.id.cs);
		// The row shows the channel name 美食, which is two characters long, so the span taken over
		// 0..2 below is the link.
		assertEquals("美食", cs.getText().toString());
		((Spanned) cs.getText()).getSpans(0, 2, ClickableSpan.class)[0].onClick(cs);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SectionMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("12", next.getStringExtra("kind_id"));
	}

	@Test
	public void aVisitedUserHomeIsListedAsALinkThatOpensIt() throws Exception {
		StandInServer.start();
		LbbsUserHomeActivity home = Robolectric.buildActivity(LbbsUserHomeActivity.class, new Intent().putExtra("uid", "1")).setup().get();
		// Opening a user's home records it in the cache, and waiting for entries keeps the history
		// screen from opening before that is saved.
		await(() -> new CsHistoryCache(home).getEntries() != null);
		UserCsHistoryActivity a = Robolectric.buildActivity(UserCsHistoryActivity.class).setup().get();
		TextView cs = (TextView) a.adapter.getView(0, null, a.listView).findViewById(R.id.cs);
		((Spanned) cs.getText()).getSpans(0, 2, ClickableSpan.class)[0].onClick(cs);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LbbsUserPostsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("uid"));
		// The link carries the user's name as well as the uid; 导游小王 is the name the server gives
		// uid 1.
		assertEquals("导游小王", next.getStringExtra("name"));
	}
}
