/*
 * Tests the list of posts a user has replied to, shown as post rows. Uid 802 replies to a new post
 * by 801 and to sample post 1002. The rows must strip markup from subjects, open the author's home
 * from the name, open the channel from the kind tag, and open the post view on a row tap.
 */
package selnotia.lbbs;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.net.JsonRequest;
import selnotia.tourism.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LbbsUserReplyPostsActivityTest {
	@Test
	public void repliedPostsShowAsPostRowsWhoseAuthorAndChannelOpen() throws Exception {
		StandInServer.start();
		Activity ctx = Robolectric.buildActivity(Activity.class).get();
		// The subject carries HTML tags, and the row is expected to show only the text.
		JSONObject sent = JsonRequest.post(ctx.getString(R.string.posted_send_url), "uid", "801", "subject", "<b>茶园</b>", "simple", "龙井", "kind_id", "1");
		JsonRequest.post(ctx.getString(R.string.lbbs_post_reply_url), "post_id", sent.getString("post_id"), "uid", "802", "content", "去过");
		// Two replies by 802 to two different posts give two replied posts. The new post is row 0
		// and post 1002 is row 1.
		JsonRequest.post(ctx.getString(R.string.lbbs_post_reply_url), "post_id", "1002", "uid", "802", "content", "好吃");

		LbbsUserReplyPostsActivity a = LbbsUserPostsActivityTest.open(LbbsUserReplyPostsActivity.class, "802");
		await(() -> a.replyPosts.size() == 2);
		ListView list = (ListView) a.findViewById(R.id.lbbs_uposts_list);
		// The list must be using postAdapter, since rows are built from it directly below.
		assertEquals(a.postAdapter, list.getAdapter());
		View row = a.postAdapter.getView(0, null, list);
		assertEquals("茶园", ((TextView) row.findViewById(R.id.subject)).getText().toString());
		assertEquals("龙井", ((TextView) row.findViewById(R.id.simple)).getText().toString());

		// The name in row 0 opens the home of the post's author, 801, not the replier's.
		row.findViewById(R.id.name).performClick();
		Intent home = shadowOf(a).getNextStartedActivity();
		assertEquals(LbbsUserHomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("801", home.getStringExtra("uid"));
		// the sample post 1002 shows its channel, and its tag opens it
		View sample = a.postAdapter.getView(1, null, list);
		assertEquals("#西湖#", ((TextView) sample.findViewById(R.id.kind)).getText().toString());
		sample.findViewById(R.id.kind).performClick();
		Intent channel = shadowOf(a).getNextStartedActivity();
		assertEquals("1", channel.getStringExtra("kind_id"));
		assertEquals("西湖", channel.getStringExtra("kind"));
		// Tapping row 0 opens the post view for the new post's id.
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LbbsPostViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(sent.getString("post_id"), next.getStringExtra("post_id"));
	}
}
