/*
 * Checks CircleInfoPopup's join and visit buttons for logged-in, logged-out and member users, and
 * its failure view for an unknown circle. Each test starts the server, opens MainActivity so the
 * device user is created, and waits until that user's id appears in the local database. open()
 * shows a popup and waits for its load to finish. latestTitle() reads the title of the latest
 * alert dialog, where the popup reports outcomes.
 */
package selnotia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.DgcTestUtil;
import com.eltevio.dgc.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import selnotia.circle.CircleViewActivity;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class CircleInfoPopupTest {

	Activity activity;
	/**
	 * The device user's id, read from ibg_udid once the launcher has stored it.
	 */
	String deviceUid;

	/** The launcher gets the device its own user, which is the current one while nobody is logged in. */
	@Before
	public void setUp() throws Exception {
		server.StandInServer.start();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The assignment inside the condition stores the id as soon as it is non-null.
		DgcTestUtil.await(() -> (deviceUid = new ShuijiDbHelper(activity).getSystemInfoValue("ibg_udid")) != null);
	}

	CircleInfoPopup open(String cid) throws Exception {
		final CircleInfoPopup popup = new CircleInfoPopup(activity, cid);
		popup.show2(null);
		// loadingFlag is cleared when the circle info request completes, so the popup's views are
		// filled before they are checked.
		DgcTestUtil.await(() -> !popup.loadingFlag);
		return popup;
	}

	String latestTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void aLoggedInUserAppliesOnceAndTheSecondRequestIsRefused() throws Exception {
		DgcTestUtil.loginNew(null, () -> {});
		// Each test creates its own circle on the server and opens the popup with the returned id.
		String cid = server.CircleRoutes.addCircle("1", "老李", "西湖游船", "游西湖", "k", 0, 0);
		final CircleInfoPopup popup = open(cid);
		assertEquals("西湖游船", ((TextView) popup.rootView.findViewById(selnotia.tourism.R.id.name)).getText().toString());
		assertEquals(View.VISIBLE, popup.joinBtn.getVisibility());
		assertEquals(View.GONE, popup.visitBtn.getVisibility());

		// The same join request runs twice. The first succeeds, and the second, from a user who
		// has already applied, is refused.
		for (String expected : new String[] { "验证请求发送成功", "发送申请请求失败" }) {
			popup.joinBtn.performClick();
			// Joining asks for confirmation; the positive button sends the request.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// joinFlag stays set while the join request is in flight.
			DgcTestUtil.await(() -> !popup.joinFlag);
			assertEquals(expected, latestTitle());
		}
	}

	@Test
	public void withoutLoginTheJoinAsksToLogInAndAMemberCanVisit() throws Exception {
		String cid = server.CircleRoutes.addCircle("1", "老李", "龙井茶友", "", "k", 0, 0);
		// Without a login, the click only shows a prompt and sends no request.
		open(cid).joinBtn.performClick();
		assertEquals("请先登录帐号", latestTitle());

		// Adding the device user as a member, with 0 as the last argument, swaps the join button
		// for the visit button.
		server.CircleRoutes.addMember(cid, deviceUid, 0);
		CircleInfoPopup popup = open(cid);
		assertEquals(View.GONE, popup.joinBtn.getVisibility());
		popup.visitBtn.performClick();
		assertEquals(CircleViewActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void afterALogoutFromTheMePageTheJoinAsksToLogIn() throws Exception {
		DgcTestUtil.shellLogin(null, "13800000001", "123456", () -> {});
		activity.findViewById(R.id.main_tab_me).performClick();
		activity.findViewById(R.id.me_logout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok).performClick();
		// After the logout the current user is the device user again, whose id has not changed.
		assertEquals(deviceUid, new ShuijiDbHelper(activity).getSystemInfoValue("ibg_udid"));
		open(server.CircleRoutes.addCircle("1", "老李", "断桥残雪", "", "k", 0, 0)).joinBtn.performClick();
		assertEquals("请先登录帐号", latestTitle());
	}

	@Test
	public void anUnknownCircleShowsTheReasonAndRefreshAsksAgain() throws Exception {
		// The server has no circle with the id "c-none", so the load fails and the result view
		// shows the reason.
		final CircleInfoPopup popup = open("c-none");
		assertEquals(View.VISIBLE, popup.loadResult.getVisibility());
		assertTrue(popup.retInfo.getText().toString().endsWith("原因：圈子不存在"));
		popup.refreshBtn.performClick();
		// Refresh starts a new load at once, setting loadingFlag before the request returns.
		assertTrue(popup.loadingFlag);
		DgcTestUtil.await(() -> !popup.loadingFlag);
		// After the repeated load, the test expects the popup's state to be 1.
		assertEquals(1, popup.state);
	}
}
