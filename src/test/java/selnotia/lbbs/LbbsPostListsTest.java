/*
 * Tests the post list screens (latest, hot, pinned and friends' posts) by sending posts and
 * replies to the server with JsonRequest, then building each activity and checking both the list
 * it loads and the intent that a tapped row starts. The lists load in the background, so each test
 * polls with short sleeps and idles the main looper until pageIndex or resultJson changes. The
 * send and reply helpers post straight to the URLs named in string resources.
 */
package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import selnotia.basic.UserStore;
import selnotia.net.JsonRequest;
import server.FriendsRoutes;
import selnotia.tourism.R;
import server.StandInServer;

/** The channel-wide latest and hot post lists, and opening a post from them. */
@RunWith(RobolectricTestRunner.class)
public class LbbsPostListsTest {
    @Before
    public void setUp() {
        // Runs before each test, so the server is up before any helper sends a request.
        StandInServer.start();
    }

    /**
     * Sends as uid "7". The overload below also sends kind_id "31" and reuses the subject as the
     * simple field.
     */
    static String send(String subject) throws Exception {
        return send("7", subject);
    }

    /**
     * Returns the post_id field of the server's JSON answer, which later assertions compare
     * against the ids in the lists and intents.
     */
    static String send(String uid, String subject) throws Exception {
        JSONObject json = JsonRequest.post(RuntimeEnvironment.getApplication().getString(R.string.posted_send_url),
                "uid", uid, "subject", subject, "simple", subject, "kind_id", "31");
        return json.getString("post_id");
    }

    /**
     * Every reply comes from uid "8", so only the number of replies per post varies between calls.
     */
    static void reply(String postId, String content) {
        JsonRequest.post(RuntimeEnvironment.getApplication().getString(R.string.lbbs_post_reply_url),
                "post_id", postId, "uid", "8", "content", content);
    }

    /**
     * Polls at most 300 times, 10 ms apart (about three seconds), until pageIndex leaves 0, which
     * marks the first page as arrived. Idling the main looper delivers callbacks posted from the
     * background. On timeout it returns silently and leaves the failure to the assertions.
     */
    static void waitFor(LbbsPostsBaseActivity activity) throws Exception {
        for (int i = 0; i < 300 && activity.pageIndex == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void latestPostOpensInThePostView() throws Exception {
        send("早的帖子");
        // The pause of over a second puts the second post in a later second than the first, so the
        // latest-first order between them is decided.
        Thread.sleep(1100);
        String last = send("新的帖子");
        LbbsLastPostsActivity activity = Robolectric.buildActivity(LbbsLastPostsActivity.class, new Intent()).setup().get();
        waitFor(activity);
        assertEquals("新的帖子", activity.posts.get(0).subject);
        // a post sent without a clip has none
        assertEquals("0", activity.posts.get(0).audioId);
        // Taps row 0; the started intent is then read from the activity's shadow instead of being
        // launched.
        activity.listView.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LbbsPostViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(last, next.getStringExtra("post_id"));
    }

    @Test
    public void hotListHoldsRepliedPostsMostRepliedFirst() throws Exception {
        // a gets one reply, b gets two and the third post gets none, so the hot list should leave
        // out the third and put b ahead of a.
        String a = send("一条回复"), b = send("两条回复");
        send("没有回复");
        reply(a, "1");
        reply(b, "1");
        reply(b, "2");
        LbbsHotPostsActivity activity = Robolectric.buildActivity(LbbsHotPostsActivity.class, new Intent()).setup().get();
        waitFor(activity);
        // Both indexes start at -1. If a is missing, ib < ia cannot hold; if b is missing, ib >= 0
        // fails. So both posts must be listed.
        int ia = -1, ib = -1;
        for (int i = 0; i < activity.posts.size(); i++) {
            BbsPost p = activity.posts.get(i);
            // Every listed post must have at least one reply, which rules out the unreplied post.
            assertTrue(p.replyCount > 0);
            if (p.postId.equals(a)) ia = i;
            if (p.postId.equals(b)) ib = i;
        }
        assertTrue(ib >= 0 && ib < ia);

        // The flag list is opened with mode 2, and this test expects the sample data's pinned post
        // 8002 with topFlag 1.
        LbbsFlagPostsActivity top = Robolectric.buildActivity(LbbsFlagPostsActivity.class, new Intent().putExtra("mode", 2)).setup().get();
        waitFor(top);
        // the sample channel's pinned post is listed and a tap opens it
        assertEquals("8002", top.posts.get(0).postId);
        assertEquals(1, top.posts.get(0).topFlag);
        top.listView.performItemClick(null, 0, 0);
        assertEquals("8002", shadowOf(top).getNextStartedActivity().getStringExtra("post_id"));
    }

    @Test
    public void friendsListHoldsOnlyGoodFriendsPosts() throws Exception {
        // Member 20's server uid is "m20", the owner under which the two good friends, uids 21 and
        // 1, are added.
        LbbsTestUtil.loginMember(20);
        FriendsRoutes.add(FriendsRoutes.GOOD, "m20", new JSONObject().put("uid", "21").put("name", "阿明"));
        FriendsRoutes.add(FriendsRoutes.GOOD, "m20", new JSONObject().put("uid", "1").put("name", "导游小王"));
        String friends = send("21", "好友的帖子");
        // Uid 22 is not on the friend list, so its post must not appear anywhere in the list
        // checked below.
        send("22", "陌生人的帖子");
        LbbsFriendsPostsActivity activity = Robolectric.buildActivity(LbbsFriendsPostsActivity.class, new Intent()).setup().get();
        // This screen is polled on resultJson instead of pageIndex. The extra idle afterwards runs
        // what the result's arrival posted, so posts is filled before it is read.
        for (int i = 0; i < 300 && activity.resultJson == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(friends, activity.posts.get(0).postId);
        activity.listView.performItemClick(null, 0, 0);
        assertEquals(friends, shadowOf(activity).getNextStartedActivity().getStringExtra("post_id"));
        int sample = -1;
        for (int i = 0; i < activity.posts.size(); i++) {
            // Each listed post's author must be one of the two friends.
            assertTrue(activity.posts.get(i).uid.matches("21|1"));
            if (activity.posts.get(i).postId.equals("1002")) sample = i;
        }
        // the sample user's post 1002 shows the sample channel, and its tag opens it
        View row = activity.adapter.getView(sample, null, activity.listView);
        assertEquals("#西湖#", ((TextView) row.findViewById(R.id.kind)).getText().toString());
        row.findViewById(R.id.kind).performClick();
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", channel.getStringExtra("kind_id"));
        assertEquals("西湖", channel.getStringExtra("kind"));
    }

    @Test
    public void aPositionChosenWhileLoadingListsEachPostOnce() throws Exception {
        send("换了位置");
        LbbsLastPostsActivity activity;
        // the server answers nothing while this is held, so the first page is still loading
        synchronized (StandInServer.class) {
            activity = Robolectric.buildActivity(LbbsLastPostsActivity.class, new Intent()).setup().get();
            // The location is picked while the first page is still held. receiveResult hands back
            // the picker's intent with latitude 30.2 and longitude 120.1.
            activity.findViewById(R.id.lbbs_posts_location).performClick();
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("gps_lat", 30.2).putExtra("gps_lng", 120.1));
        }
        waitFor(activity);
        // Thirty more rounds (about 300 ms) give any reload triggered by the position time to
        // land. pageIndex must still be 1, and HashSet.add returns false on a repeated id, which
        // fails the check.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.pageIndex);
        Set<String> ids = new HashSet<String>();
        for (BbsPost p : activity.posts) assertTrue(ids.add(p.postId));
    }
}
