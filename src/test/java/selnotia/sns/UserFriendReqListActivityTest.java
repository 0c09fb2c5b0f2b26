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

	static void press(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
	}

	@Test
	public void acceptingARequestMakesFriendsAndDropsItFromTheList() throws Exception {
		db.saveSystemInfo("ibg_udid", "1621", "");
		SnsRoutes.addUser("1622", "Bob", "0");
		SnsRoutes.request("1622", "1621", 2);
		SnsRoutes.request("1623", "1621", 1);
		UserFriendReqListActivity a = Robolectric.buildActivity(UserFriendReqListActivity.class).setup().get();
		await(() -> a.friendAdapter != null && a.friendAdapter.getCount() == 2);
		TextView info = (TextView) a.friendAdapter.getView(0, null, a.listView).findViewById(R.id.info);
		assertEquals("请求加您为朋友", info.getText().toString());

		a.listView.performItemClick(null, a.listView.getHeaderViewsCount(), 0);
		press(DialogInterface.BUTTON_POSITIVE);
		await(() -> a.requests.size() == 1);
		assertEquals("1623", a.requests.get(0).userId);
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		// Bob is now a good friend (type 2).
		final org.json.JSONObject[] counts = new org.json.JSONObject[1];
		new selnotia.net.HttpRequest(a).request(R.string.sns_friends_cnt_url, json -> counts[0] = json, "uid", "1621");
		await(() -> counts[0] != null);
		assertEquals(1, counts[0].getInt("good"));
		a.listView.performItemClick(null, a.listView.getHeaderViewsCount(), 0);
		press(DialogInterface.BUTTON_NEGATIVE);
		await(() -> a.requests.size() == 0);
		assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
	}
}
