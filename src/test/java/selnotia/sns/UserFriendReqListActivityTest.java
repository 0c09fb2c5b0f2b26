/*
 * Checks the friend-request list: accepting a request makes the two users friends and removes the
 * request, and rejecting removes the other one with a toast. Requests are added through SnsRoutes
 * for the newly registered user, and each row is tapped to bring up the accept-or-reject dialog.
 */
package selnotia.sns;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.basic.UserHomeActivity;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import server.SnsRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserFriendReqListActivityTest {
	ShuijiDbHelper db;

	@Before
	public void setUp() {
		StandInServer.start();
		db = new ShuijiDbHelper(RuntimeEnvironment.getApplication());
	}

	/**
	 * Presses one button, such as DialogInterface.BUTTON_POSITIVE, on the most recent AlertDialog.
	 */
	static void press(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
	}

	@Test
	public void acceptingARequestMakesFriendsAndDropsItFromTheList() throws Exception {
		String me = SnsTestUtil.register();
		SnsRoutes.addUser("1622", "Bob", "0");
		// Bob's request has type 2 and uid 1623's request has type 1, so two rows are expected.
		SnsRoutes.request("1622", me, 2);
		SnsRoutes.request("1623", me, 1);
		UserFriendReqListActivity a = Robolectric.buildActivity(UserFriendReqListActivity.class).setup().get();
		await(() -> a.friendAdapter != null && a.friendAdapter.getCount() == 2);
		TextView info = (TextView) a.friendAdapter.getView(0, null, a.listView).findViewById(R.id.info);
		assertEquals("请求加您为朋友", info.getText().toString());

		// Adding the header count makes the click land on the first request rather than on a
		// header.
		a.listView.performItemClick(null, a.listView.getHeaderViewsCount(), 0);
		press(DialogInterface.BUTTON_POSITIVE);
		await(() -> a.requests.size() == 1);
		assertEquals("1623", a.requests.get(0).userId);
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		// Bob is now a good friend (type 2), whom the user's home counts.
		UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class).setup().get();
		// The home screen's stats end in 好友 1 only once the accepted friendship is counted.
		await(() -> ((TextView) home.findViewById(R.id.user_home_stats)).getText().toString().endsWith("好友 1"));
		a.listView.performItemClick(null, a.listView.getHeaderViewsCount(), 0);
		press(DialogInterface.BUTTON_NEGATIVE);
		await(() -> a.requests.size() == 0);
		// Rejecting through the negative button drops the last request and shows 已拒绝.
		assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
	}
}
