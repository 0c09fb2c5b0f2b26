/*
 * Robolectric tests of PostPreViewLayout against StandInServer. A post is first created with
 * HttpRequest and posted_send_url, then shown by the post_id in the reply. Taps on name and kind
 * open the poster's page and the kind list, and once the stored udid matches the poster the avatar
 * opens UserHomeActivity. A missing post shows a retry view that starts loading again.
 */
package selnotia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.DgcTestUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.basic.UserHomeActivity;
import selnotia.lbbs.LbbsMainCardListActivity;
import selnotia.lbbs.LbbsUserHomeActivity;
import selnotia.net.HttpRequest;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class PostPreViewLayoutTest {

	Activity activity;

	/**
	 * Waits until postJson is set and loading has stopped; the missing-post test depends on a
	 * failed load also setting postJson.
	 */
	PostPreViewLayout show(String postId) throws Exception {
		final PostPreViewLayout layout = new PostPreViewLayout(activity);
		layout.setPostId(postId);
		DgcTestUtil.await(() -> layout.postJson != null && !layout.loading);
		return layout;
	}

	@Test
	public void aPostShowsAndItsPosterAndKindOpenTheirPages() throws Exception {
		server.StandInServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		final JSONObject[] sent = new JSONObject[1];
		// Creates the post with uid 9 and kind 11; the reply JSON holds the new post_id.
		new HttpRequest(activity).request(R.string.posted_send_url, json -> sent[0] = json, "uid", "9",
				"subject", "断桥残雪", "simple", "冬天去看", "kind_id", "11");
		DgcTestUtil.await(() -> sent[0] != null);

		PostPreViewLayout layout = show(sent[0].getString("post_id"));
		assertEquals("断桥残雪", layout.subjectView.getText().toString());
		layout.nameView.performClick();
		assertEquals(LbbsUserHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		layout.kindView.performClick();
		Intent kind = shadowOf(activity).getNextStartedActivity();
		assertEquals(LbbsMainCardListActivity.class.getName(), kind.getComponent().getClassName());
		// The kind list receives the post's kind_id, the same "11" sent when the post was created.
		assertEquals("11", kind.getStringExtra("kind_id"));

		// Stores ibg_udid 9, the same uid as the poster, so a newly shown copy of the post treats
		// the avatar as the current user's own.
		new ShuijiDbHelper(activity).saveSystemInfo("ibg_udid", "9", null);
		show(sent[0].getString("post_id")).avatarView.performClick();
		assertEquals(UserHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aMissingPostOffersARetry() throws Exception {
		server.StandInServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		PostPreViewLayout layout = show("no-such-post");
		assertEquals(View.VISIBLE, layout.retryView.getVisibility());
		assertTrue(layout.retryView.getText().toString().endsWith("帖子不存在"));
		layout.retryView.performClick();
		// Right after the tap, loading is set and the retry view hidden, before any reply arrives.
		assertTrue(layout.loading);
		assertEquals(View.GONE, layout.retryView.getVisibility());
	}
}
