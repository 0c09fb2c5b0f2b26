/*
 * Tests the list of a user's posts. The open helper builds any subclass with a uid and the name
 * "阿明", which the title shows. Without a uid, the list and title belong to the logged-in member.
 * Each row is the subject followed by its reply count.
 */
package selnotia.lbbs;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnotia.net.JsonRequest;
import selnotia.tourism.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LbbsUserPostsActivityTest {
	/**
	 * Generic, so LbbsUserReplyPostsActivityTest opens LbbsUserReplyPostsActivity through it too.
	 */
	static <T extends LbbsUserPostsActivity> T open(Class<T> c, String uid) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), c);
		it.putExtra("uid", uid);
		it.putExtra("name", "阿明");
		return Robolectric.buildActivity(c, it).setup().get();
	}

	@Test
	public void listsTheUsersPostsWithTheirReplyCounts() throws Exception {
		StandInServer.start();
		Activity ctx = Robolectric.buildActivity(Activity.class).get();
		// Uid 701 posts and uid 702 replies once, so the row shows a reply count of 1.
		JSONObject sent = JsonRequest.post(ctx.getString(R.string.posted_send_url), "uid", "701", "subject", "湖边小路", "simple", "x", "kind_id", "11");
		JsonRequest.post(ctx.getString(R.string.lbbs_post_reply_url), "post_id", sent.getString("post_id"), "uid", "702", "content", "好");

		LbbsUserPostsActivity own = open(LbbsUserPostsActivity.class, "701");
		await(() -> own.posts.size() == 1);
		assertEquals("阿明的话说", own.titleText.getText().toString());
		// Each item is the subject with the reply count in full-width brackets.
		assertEquals("湖边小路（回复 1）", own.adapter.getItem(0));
	}

	@Test
	public void withoutAUidListsTheLoggedInUsersPosts() throws Exception {
		// Member 7's server uid is "m7". The screen is built with no uid extra, so it lists that
		// member's posts under the member's name.
		LbbsTestUtil.loginMember(7);
		Activity ctx = Robolectric.buildActivity(Activity.class).get();
		JsonRequest.post(ctx.getString(R.string.posted_send_url), "uid", "m7", "subject", "苏堤晨跑", "simple", "x", "kind_id", "1");
		LbbsUserPostsActivity mine = Robolectric.buildActivity(LbbsUserPostsActivity.class).setup().get();
		await(() -> mine.posts.size() == 1);
		assertEquals("苏堤晨跑（回复 0）", mine.adapter.getItem(0));
		assertEquals("道友7的话说", mine.titleText.getText().toString());
	}
}
