package selnotia.sns;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.DgcTestUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import server.FriendsRoutes;
import server.SnsRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DGCFriendActivityTest {
	/**
	 * Used to wait until a conversation has been written to local system info.
	 */
	ShuijiDbHelper db;

	@Before
	public void setUp() {
		StandInServer.start();
		db = new ShuijiDbHelper(RuntimeEnvironment.getApplication());
	}

	/**
	 * Builds a friend record holding every field. The nick is the name plus "-nick", so "a" gives
	 * "a-nick", the contact fields are empty strings, and "gf_new" and "nf_new" are 2 and 0.
	 */
	static JSONObject friend(String uid, String name) throws Exception {
		return new JSONObject().put("uid", uid).put("name", name).put("nick", name + "-nick").put("tx_id", "0")
				.put("desc", "").put("home_addr", "").put("email", "").put("phone", "").put("qq", "")
				.put("short_num", "").put("gf_new", 2).put("nf_new", 0);
	}

	@Test
	public void dgcFriendEntriesNeedLoginThenOpenAndClearTheirTip() throws Exception {
		ActivityController<DGCFriendActivity> controller = Robolectric.buildActivity(DGCFriendActivity.class).setup();
		DGCFriendActivity page = controller.get();
		// Nobody is signed in, so the login area shows and the friend-request button starts
		// nothing.
		assertEquals(View.VISIBLE, page.findViewById(R.id.login_area).getVisibility());
		page.findViewById(R.id.friend_req_btn).performClick();
		assertNull(shadowOf(page).getNextStartedActivity());

		page.findViewById(R.id.login_btn).performClick();
		Intent login = shadowOf(page).getNextStartedActivity();
		// Server-side data is prepared for the account that loginNew signs in before the login
		// result is handed back.
		SnsRoutes.request("1612", DgcTestUtil.loginNew(login, () -> {}), 2);
		// Delivering RESULT_OK for the login intent makes the page reload, and the test waits
		// until "loading" is false.
		shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
		await(() -> !page.loading);
		// Pausing and resuming the page is what brings the friend-request tip up after login.
		controller.pause().resume();
		await(() -> page.findViewById(R.id.friend_req_tip).getVisibility() == View.VISIBLE);
		page.findViewById(R.id.friend_req_btn).performClick();
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(UserFriendReqListActivity.class.getName(), started.getComponent().getClassName());
		// Opening the request list hides the tip, and the login area stays hidden now that a user
		// is signed in.
		assertEquals(View.GONE, page.findViewById(R.id.friend_req_tip).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.login_area).getVisibility());
	}

	@Test
	public void dgcFriendMessagesTabShowsTheConversationsItCached() throws Exception {
		// The first registered user is the recipient; its uid and account are kept so the test can
		// sign back in as that user later.
		String me = SnsTestUtil.register(), myAccount = SnsTestUtil.account;
		// A second registration switches the current user to the sender of the message.
		SnsTestUtil.register();
		UserMsgActivity chat = Robolectric.buildActivity(UserMsgActivity.class, new Intent().putExtra("uid", me)).setup().get();
		chat.messageInput.setText("在吗");
		chat.findViewById(R.id.msg_send).performClick();
		await(() -> chat.msgs != null && chat.msgs.size() == 1);
		// Signs back in as the recipient before the friends hub is opened.
		SnsTestUtil.login(myAccount, "pw");
		DGCFriendActivity page = Robolectric.buildActivity(DGCFriendActivity.class).setup().get();
		// The page caches the conversation under "user-msg-list:" plus the sender's uid; the test
		// waits for that entry before opening the tab.
		await(() -> db.getSystemInfoValue("user-msg-list:" + me) != null);
		page.msgTab.findViewById(R.id.tab_vertical_title).performClick();
		await(() -> page.msgListView.adapter != null && page.msgListView.adapter.getCount() == 1);
		View row = page.msgListView.adapter.getView(0, null, page.msgListView);
		assertEquals("在吗", ((TextView) row.findViewById(R.id.msg)).getText().toString());
		// The message has not been read, so the row's unread marker is visible.
		assertEquals(View.VISIBLE, row.findViewById(R.id.unread).getVisibility());
	}
}
