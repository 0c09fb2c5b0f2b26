package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.DgcTestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.basic.UserStore;
import selnotia.cs.CsHistoryCache;
import selnotia.cs.CsPost;
import selnotia.cs.CsUrl;
import selnotia.net.JsonRequest;
import selnotia.tourism.R;
import server.StandInServer;

/** A channel's post list: a post written from its menu is listed and opens; sort, filter, pages, menu. */
@RunWith(RobolectricTestRunner.class)
public class LbbsPostListActivityTest {
    UserStore store;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        store = new UserStore(RuntimeEnvironment.getApplication());
    }

    /**
     * Opens the list for a channel with kind "孤山" and waits for its first load.
     */
    static LbbsPostListActivity open(String kindId) throws Exception {
        LbbsPostListActivity activity = Robolectric.buildActivity(LbbsPostListActivity.class,
                new Intent().putExtra("kind_id", kindId).putExtra("kind", "孤山")).setup().get();
        LbbsPostViewActivityTest.run();
        return activity;
    }

    /**
     * Sends as uid 8, using the subject as the body too; optString yields an empty id if the
     * server returns none.
     */
    static String send(String kindId, String subject) {
        return JsonRequest.post(RuntimeEnvironment.getApplication().getString(R.string.posted_send_url),
                "uid", "8", "subject", subject, "simple", subject, "kind_id", kindId).optString("post_id");
    }

    /**
     * Delivers one touch at x 10 and the given y through dispatchTouchEvent, so consecutive calls
     * form a gesture.
     */
    static void touch(View v, int action, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void postWrittenFromTheMenuIsListedAfterAPullAndOpens() throws Exception {
        LbbsTestUtil.loginMember(6);
        LbbsPostListActivity list = open("71");
        // Channel 71 starts with no posts, so the list shows "暂无帖子".
        assertEquals("暂无帖子", list.errorText.getText().toString());
        // The new-post entry sits inside the menu, so the menu is opened first; the started intent
        // then builds the editor.
        list.findViewById(R.id.lbbs_post_list_menu).performClick();
        list.findViewById(R.id.lbbs_post_list_new).performClick();
        Intent write = shadowOf(list).getNextStartedActivity();
        LbbsNewPostActivity writer = Robolectric.buildActivity(LbbsNewPostActivity.class, write).setup().get();
        ((EditText) writer.findViewById(R.id.lbbs_new_post_content)).setText("孤山赏梅");
        // The post is sent without a subject, and the editor finishing shows it was accepted.
        writer.findViewById(R.id.lbbs_new_post_send).performClick();
        LbbsPostViewActivityTest.run();
        assertTrue(writer.isFinishing());

        // Down at y 5, a move to y 400 and up form a downward pull that reloads the list; the new
        // post is then its only entry and pullRefreshing is cleared.
        touch(list.postsListView, MotionEvent.ACTION_DOWN, 5);
        touch(list.postsListView, MotionEvent.ACTION_MOVE, 400);
        touch(list.postsListView, MotionEvent.ACTION_UP, 400);
        LbbsPostViewActivityTest.run();
        assertEquals(1, list.posts.size());
        assertTrue(!list.pullRefreshing);
        // Tapping position 1 opens the post; the post view shows its content and records the
        // post's link as the newest history entry.
        list.postsListView.performItemClick(null, 1, 0);
        LbbsPostViewActivity view = Robolectric.buildActivity(LbbsPostViewActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        LbbsPostViewActivityTest.run();
        assertEquals("孤山赏梅", ((TextView) view.findViewById(R.id.content)).getText().toString());
        assertEquals(CsUrl.buildUrl(CsPost.createInfo(view.postId, "孤山赏梅")),
                new CsHistoryCache(view).getEntries().get(0).csName);
    }

    @Test
    public void sortFilterAndMorePages() throws Exception {
        // The 22 posts fill a first page of 20 and a second of 2; once the more button has loaded
        // the rest, it hides.
        for (int i = 0; i < 22; i++) send("72", "帖子" + i);
        LbbsPostListActivity list = open("72");
        assertEquals(20, list.posts.size());
        assertEquals(View.VISIBLE, list.moreView.getVisibility());
        list.moreView.performClick();
        LbbsPostViewActivityTest.run();
        assertEquals(22, list.posts.size());
        assertEquals(View.GONE, list.moreView.getVisibility());

        // Gives the post at index 21 a reply, so sorting by reply count must bring it to the top.
        String replied = list.posts.get(21).postId;
        JsonRequest.post(list.getString(R.string.lbbs_post_reply_url), "post_id", replied, "uid", "8", "content", "好");
        list.findViewById(R.id.lbbs_post_list_sort).performClick();
        LbbsPostViewActivityTest.run();
        assertEquals("按回复数排序", ShadowToast.getTextOfLatestToast());
        assertEquals(replied, list.posts.get(0).postId);

        // Filter option 2 matches none of these posts, leaving the list empty with the error text
        // shown.
        list.findViewById(R.id.lbbs_post_list_filter).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        LbbsPostViewActivityTest.run();
        assertTrue(list.posts.isEmpty());
        assertEquals(View.VISIBLE, list.errorText.getVisibility());
    }

    @Test
    public void managerEditsTheChannelOthersViewItAndJoiningHidesJoin() throws Exception {
        // Makes m3 a manager of channel 1 before m3 logs in.
        JsonRequest.post(RuntimeEnvironment.getApplication().getString(R.string.pindao_manager_set_url), "kind_id", "1", "uid", "m3", "phone_uid", "m1");
        LbbsTestUtil.loginMember(3);
        LbbsPostListActivity list = open("1");
        // For the manager the write button opens LbbsEditActivity with the extra pm set to 1; for
        // member 4 it opens LbbsViewActivity instead.
        list.findViewById(R.id.lbbs_post_list_write).performClick();
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(LbbsEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("pm", 0));

        LbbsTestUtil.loginMember(4);
        LbbsPostListActivity other = open("1");
        other.findViewById(R.id.lbbs_post_list_write).performClick();
        assertEquals(LbbsViewActivity.class.getName(), shadowOf(other).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Member 4 sees the join button; joining shows the success toast and hides the button.
        assertEquals(View.VISIBLE, other.joinView.getVisibility());
        other.joinView.performClick();
        assertEquals(other.getString(R.string.lbbs_join_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, other.joinView.getVisibility());
    }
}
