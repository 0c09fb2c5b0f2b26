/*
 * Checks the system-message screen: listing, marking a message read on tap, deleting a read one
 * after the server agrees, loading the next page once, and reopening the screen from its own page
 * link. Messages are added with SysMsgRoutes for a newly registered user.
 */
package selnotia.sns;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.cs.CsUrl;
import selnotia.cs.CsPageLink;
import selnotia.cs.CsParser;
import selnotia.tourism.R;
import server.StandInServer;
import server.SysMsgRoutes;

@RunWith(RobolectricTestRunner.class)
public class UserSysMsgActivityTest {

	@Before
	public void setUp() {
		StandInServer.start();
	}

	@Test
	public void systemMessagesAreListedAndATapMarksOneRead() throws Exception {
		SysMsgRoutes.add(SnsTestUtil.register(), "欢迎加入");
		UserSysMsgActivity a = Robolectric.buildActivity(UserSysMsgActivity.class).setup().get();
		await(() -> a.adapter != null && a.adapter.getCount() == 1);
		View row = a.adapter.getView(0, null, a.listView);
		assertEquals("欢迎加入", ((TextView) row.findViewById(R.id.msg)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.unread).getVisibility());
		// A tap on an unread message marks it read and hides its unread view.
		a.listView.performItemClick(null, a.listView.getHeaderViewsCount(), 0);
		assertTrue(a.messages.get(0).readed);
		assertEquals(View.GONE, a.adapter.getView(0, null, a.listView).findViewById(R.id.unread).getVisibility());
	}

	@Test
	public void aReadMessageIsDeletedOnceTheServerAgrees() throws Exception {
		SysMsgRoutes.add(SnsTestUtil.register(), "已读过");
		UserSysMsgActivity a = Robolectric.buildActivity(UserSysMsgActivity.class).setup().get();
		await(() -> a.adapter != null && a.adapter.getCount() == 1);
		// Marking the message read beforehand makes the tap offer deletion instead of marking it.
		a.messages.get(0).readed = true;
		a.listView.performItemClick(null, a.listView.getHeaderViewsCount(), 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The list empties only after the server replies, so the test waits for that.
		await(() -> a.messages.isEmpty());
		assertEquals(0, a.adapter.getCount());
	}

	@Test
	public void reachingTheEndAgainWhileAPageLoadsAddsItOnce() throws Exception {
		String uid = SnsTestUtil.register();
		for (int i = 0; i < 12; i++) SysMsgRoutes.add(uid, "第" + i + "条");
		UserSysMsgActivity a = Robolectric.buildActivity(UserSysMsgActivity.class).setup().get();
		// The first page holds 10 of the 12 messages.
		await(() -> a.adapter != null && a.adapter.getCount() == 10);
		PausedExecutorService background = new PausedExecutorService();
		// Pausing the AsyncTask executor keeps the second page's load pending while the list
		// reaches its end twice.
		ShadowPausedAsyncTask.overrideExecutor(background);
		for (int i = 0; i < 2; i++) {
			// A 4000-pixel-high layout fits every row, so each pass shows the last row and asks
			// for the next page.
			a.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
			a.listView.layout(0, 0, 480, 4000);
			a.listView.requestLayout();
		}
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// If both end events had each added the page, 10 + 2 + 2 = 14 messages would show; the
		// count stays 12.
		assertEquals(12, a.messages.size());
	}

	@Test
	public void theScreensPageLinkOpensIt() {
		UserSysMsgActivity a = Robolectric.buildActivity(UserSysMsgActivity.class).setup().get();
		CsParser parser = new CsParser(a);
		parser.register(new CsPageLink());
		TextView view = new TextView(a);
		// The screen's portal info, built into a URL and parsed with CsPageLink, gives a click
		// handler that starts UserSysMsgActivity again.
		parser.findPage(view, CsUrl.buildUrl(a.getPortalInfo())).onClick(view);
		assertEquals(UserSysMsgActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
