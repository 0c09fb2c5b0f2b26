/*
 * Tests two parts of the user home screen. One is its channel list, built from the channel list
 * the user saved on the server. The other is what taps on a feed and on the visitors and page
 * buttons start. Data is posted with JsonRequest before the screen opens, and await holds the test
 * until the screen's state meets the given condition.
 */
package selnotia.lbbs;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selnotia.net.JsonRequest;
import selnotia.tourism.R;
import server.SnsRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LbbsUserHomeKindsTest {

	@Test
	public void showsTheForumChannelsOfTheUsersListAndOpensOne() throws Exception {
		StandInServer.start();
		Activity ctx = Robolectric.buildActivity(Activity.class).get();
		// The saved list has two entries of different kinds, and the screen is expected to keep
		// only the huashuo_pd one, so kindItems ends with one item.
		JSONArray list = new JSONArray()
				.put(new JSONObject().put("id", "hs9").put("kind", "huashuo_pd").put("title", "断桥残雪"))
				.put(new JSONObject().put("id", "f1").put("kind", "comm_fuc").put("title", "天气"));
		// The list goes as a string holding an object whose "list" field is the array.
		JsonRequest.post(ctx.getString(R.string.pindao_save_user_pindaolist_url), "uid", "1",
				"list", new JSONObject().put("list", list).toString());

		LbbsUserHomeActivity a = LbbsUserHomeActivityTest.open("1");
		await(() -> a.kindItems.size() == 1);
		assertEquals("断桥残雪", a.kindAdapter.getItem(0));
		// Tapping the kept entry opens LbbsMainActivity with the entry's id as kind_id and its
		// title as kind.
		a.kindListView.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LbbsMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("hs9", next.getStringExtra("kind_id"));
		assertEquals("断桥残雪", next.getStringExtra("kind"));
	}

	@Test
	public void aFeedOpensTheLinkItNamesAndButtonsOpenVisitorsAndUserPage() throws Exception {
		StandInServer.start();
		// a post sent is its author's feed, which links to the post
		String id = JsonRequest.post(Robolectric.buildActivity(Activity.class).get().getString(R.string.posted_send_url),
				"uid", "1", "subject", "新帖", "simple", "看看", "kind_id", "1").getString("post_id");
		LbbsUserHomeActivity a = LbbsUserHomeActivityTest.open("1");
		await(() -> !a.dataLoading);
		assertEquals("新帖", a.portalFeeds.get(0).title);
		// The feed's link points at the sent post, so the tap opens the post view with that post's
		// id.
		a.avatarListView.performItemClick(null, 0, 0);
		Intent post = shadowOf(a).getNextStartedActivity();
		assertEquals(LbbsPostViewActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(id, post.getStringExtra("post_id"));
		// a cs that names no known page opens nothing
		a.portalFeeds.get(0).cs = "纯文本";
		a.avatarListView.performItemClick(null, 0, 0);
		assertEquals("未知的传送门", ShadowToast.getTextOfLatestToast());

		// The visitors button passes on the same uid the home screen was opened with, here "1".
		a.findViewById(R.id.lbbs_uhome_visitors).performClick();
		Intent visitors = shadowOf(a).getNextStartedActivity();
		assertEquals(LbbsUserHomeVisitorsActivity.class.getName(), visitors.getComponent().getClassName());
		assertEquals("1", visitors.getStringExtra("uid"));
		a.findViewById(R.id.lbbs_uhome_page).performClick();
		assertEquals(LbbsUserPageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
