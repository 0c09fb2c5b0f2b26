/*
 * Tests the user page: another user's info, feeds and stats line, the card dialog on one's own
 * page, an unknown user, and a feed request that fails. Each test waits on the screen's loading
 * flags through await before reading views. One test swaps the server's handler through a system
 * property and calls StandInServer.start() again in its finally block.
 */
package selnotia.lbbs;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import selnotia.basic.UserStore;
import selnotia.circle.MyCardActivity;
import selnotia.net.JsonRequest;
import selnotia.tourism.R;
import server.SnsRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LbbsUserPageActivityTest {
	@Before
	public void setUp() {
		StandInServer.start();
	}

	/**
	 * A null uid leaves out the extra, so the page opens for the logged-in user.
	 */
	static LbbsUserPageActivity open(String uid) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), LbbsUserPageActivity.class);
		if (uid != null) it.putExtra("uid", uid);
		return Robolectric.buildActivity(LbbsUserPageActivity.class, it).setup().get();
	}

	@Test
	public void showsTheUserAndTheirFeedsWithoutTheCardDialog() throws Exception {
		SnsRoutes.addFeed("1", "孤山梅花", "开了", "风景");
		LbbsUserPageActivity a = open("1");
		// Info, feeds and status load separately, and feedAdapter is set only once feeds are
		// shown, so all four conditions are awaited.
		await(() -> !a.infoLoading && !a.dataLoading && !a.statusLoading && a.feedAdapter != null);
		assertEquals("导游小王", a.nameText.getText().toString());
		assertEquals("孤山梅花", a.feeds.get(0).title);
		// The stats line must have the fixed format with two whole numbers, whatever the counts
		// are.
		assertTrue(a.statsText.getText().toString().matches("话说 \\d+ · 好友 \\d+"));
		// Viewing another user's page opens no card dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void ownPageWithoutACardIntroLeadsToTheCard() throws Exception {
		// The test relies on member 11 having no card intro, so the dialog offering the card
		// appears after the status load.
		LbbsTestUtil.loginMember(11);
		LbbsUserPageActivity a = open(null);
		await(() -> !a.statusLoading);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The idle lets the started activity be recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MyCardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anUnknownUserSaysSo() throws Exception {
		LbbsUserPageActivity a = open("no-such-user");
		await(() -> !a.infoLoading);
		assertEquals("无法获取用户信息：用户不存在", a.nameText.getText().toString());
	}

	@Test
	public void aFailedFeedRequestKeepsItsErrorShown() throws Exception {
		// The handler answers every request with 503 and no body (length -1), so the feed request
		// fails.
		System.getProperties().put("selnotia.standin.server.handler", (HttpHandler) ex -> { ex.sendResponseHeaders(503, -1); ex.close(); });
		try {
			LbbsUserPageActivity a = open("1");
			await(() -> !a.loading);
			assertEquals(View.VISIBLE, a.errorView.getVisibility());
			// The error text includes the HTTP status of the failed request.
			assertEquals("无法获取话说动态！原因：网络连接失败：HTTP 503", a.errorText.getText().toString());
		} finally {
			StandInServer.start();
		}
	}
}
