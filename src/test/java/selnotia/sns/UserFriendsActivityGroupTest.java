/*
 * Checks the friends tab group. The good-friends tab shows a count from the server, lists friends
 * under their current names and avatars, and caches the reply. The messages tab lists
 * conversations named by registered account. Users are made with SnsTestUtil.register, and the
 * last one made is the viewer.
 */
package selnotia.sns;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.fragment.MeFragmentTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import server.FriendsRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserFriendsActivityGroupTest {
	ShuijiDbHelper db;

	@Before
	public void setUp() {
		StandInServer.start();
		db = new ShuijiDbHelper(RuntimeEnvironment.getApplication());
	}

	/**
	 * Builds a friend record with empty profile fields, no avatar (tx_id 0), gf_new 2 and nf_new
	 * 0. The good-friends row built from it is expected to show its unread mark.
	 */
	static JSONObject friend(String uid, String name) throws Exception {
		return new JSONObject().put("uid", uid).put("name", name).put("nick", name + "-nick").put("tx_id", "0")
				.put("desc", "").put("home_addr", "").put("email", "").put("phone", "").put("qq", "")
				.put("short_num", "").put("gf_new", 2).put("nf_new", 0);
	}

	@Test
	public void goodFriendsTabShowsCountAndListsFriendsFromTheServer() throws Exception {
		// a friend listed under an earlier name and no avatar shows the name and avatar the friend has now
		String ann = SnsTestUtil.register(), annName = SnsTestUtil.account, avatar = MeFragmentTest.newAvatar();
		// Ann's avatar was set while she was still logged in, and registering me afterwards makes
		// me the viewer.
		String me = SnsTestUtil.register();
		FriendsRoutes.add(FriendsRoutes.GOOD, me, friend(ann, "Ann"));
		UserFriendsActivityGroup group = Robolectric.buildActivity(UserFriendsActivityGroup.class).setup().get();
		TextView goodTitle = (TextView) group.goodTab.findViewById(R.id.tab_vertical_title);
		// The tab title is filled only after the server replies, so the test waits for 好友(1)
		// before opening the tab.
		await(() -> goodTitle.getText().toString().equals("好友(1)"));
		goodTitle.performClick();
		await(() -> group.goodFriendsView != null && group.goodFriendsView.getAdapter() != null
				&& group.goodFriendsView.getAdapter().getCount() == 1);
		View row = group.goodFriendsView.getAdapter().getView(0, null, group.goodFriendsView);
		// The row shows Ann's registered account, not the name Ann stored in the friend record.
		assertEquals(annName, ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.unread).getVisibility());
		group.goodFriendsView.performItemClick(row, 0, 0);
		// The started profile screen gets the avatar Ann set, not the 0 from the record.
		assertEquals(avatar, shadowOf(group).getNextStartedActivity().getStringExtra("tx_id"));
		// The reply was cached: a new list of the same kind shows it without asking again.
		String cached = db.getSystemInfoValue("user-friends-list:" + R.string.sns_good_friends_url + ":" + me);
		// The cache key joins the prefix, the integer resource id of the list's URL string and the
		// viewer's uid.
		assertTrue(cached.contains(annName));
	}

	@Test
	public void messagesTabAsksTheServerAndNamesUsersByTheirRegisteredName() throws Exception {
		String other = SnsTestUtil.register(), otherName = SnsTestUtil.account;
		// The second registration logs in as the sender, so the message goes from that user to
		// other.
		SnsTestUtil.register();
		UserMsgActivity chat = Robolectric.buildActivity(UserMsgActivity.class, new Intent().putExtra("uid", other)).setup().get();
		chat.messageInput.setText("在吗");
		chat.findViewById(R.id.msg_send).performClick();
		await(() -> chat.msgs != null && chat.msgs.size() == 1);
		UserFriendsActivityGroup group = Robolectric.buildActivity(UserFriendsActivityGroup.class).setup().get();
		group.msgTab.findViewById(R.id.tab_vertical_title).performClick();
		// The messages tab asks the server for conversations. The row is named by other's account
		// and shows the last text sent.
		await(() -> group.msgView.adapter != null && group.msgView.adapter.getCount() == 1);
		View row = group.msgView.adapter.getView(0, null, group.msgView);
		assertEquals(otherName, ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("在吗", ((TextView) row.findViewById(R.id.msg)).getText().toString());
	}
}
