/*
 * Tests the post view screen opened by post_id: the shown body, sending a reply, toggling the
 * favorite, and deleting. Each test first logs in member 2, whose server uid is "m2", so posts
 * sent as "m2" are the user's own and posts sent as "8" belong to someone else. Requests answer
 * asynchronously, and run() gives them a fixed time by sleeping and idling the main looper.
 */
package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.basic.UserStore;
import selnotia.net.HttpRequest;
import selnotia.tourism.R;
import server.StandInServer;

/** A sent post opened by its id: its replies, a reply, the favorite and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class LbbsPostViewActivityTest {
    @Before
    public void setUp() throws Exception {
        // Logs in through the login screen before every test, so both tests act as member 2.
        LbbsTestUtil.loginMember(2);
    }

    /**
     * Thirty rounds of 10 ms sleep plus a looper idle, about 300 ms, with no condition to stop
     * early.
     */
    static void run() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Sends a post as uid and opens it the way the posting screen does, by post_id. */
    LbbsPostViewActivity open(String uid, String subject) throws Exception {
        // A one-element array lets the lambda store the answer, because a local captured by a
        // lambda must be effectively final.
        final JSONObject[] sent = new JSONObject[1];
        new HttpRequest(RuntimeEnvironment.getApplication()).request(R.string.posted_send_url,
                json -> sent[0] = json, "uid", uid, "subject", subject, "simple", subject + "的正文", "kind_id", "31");
        // The post_id below is read from sent[0], so the send's answer must arrive within this
        // wait.
        run();
        Intent intent = new Intent().putExtra("post_id", sent[0].getString("post_id")).putExtra("subject", subject);
        LbbsPostViewActivity activity = Robolectric.buildActivity(LbbsPostViewActivity.class, intent).setup().get();
        run();
        return activity;
    }

    @Test
    public void sentPostIsShownRepliedToAndFavorited() throws Exception {
        LbbsPostViewActivity activity = open("m2", "断桥");
        assertEquals("断桥的正文", ((TextView) activity.findViewById(R.id.content)).getText().toString());
        ListView list = activity.findViewById(R.id.list);
        // A freshly sent post has no replies yet.
        assertEquals(0, list.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.post_reply_input)).setText("好看");
        activity.findViewById(R.id.post_reply_send).performClick();
        run();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("好看", ((ReplyTarget) list.getAdapter().getItem(0)).content);
        // The reply is shown under the logged-in member's name, "道友" followed by the member
        // number.
        assertEquals("道友2", ((ReplyTarget) list.getAdapter().getItem(0)).userName);

        activity.findViewById(R.id.post_favorite).performClick();
        run();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // favoriteMap is keyed by post id. The first click sets the entry to true, and the second
        // click sets it back to false with a different toast.
        assertTrue(activity.favoriteMap.get(activity.postItem.postId));
        activity.findViewById(R.id.post_favorite).performClick();
        run();
        assertEquals("收藏取消成功", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.favoriteMap.get(activity.postItem.postId));
    }

    @Test
    public void emptyReplyIsNotSentAndOnlyTheAuthorDeletes() throws Exception {
        LbbsPostViewActivity activity = open("8", "雷峰塔");
        // No text was typed, so the reply is refused with a toast before any request.
        activity.findViewById(R.id.post_reply_send).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());

        // The delete first asks for confirmation, and the dialog's positive button confirms it.
        // The server refuses because the post's author "8" is not "m2", so the screen stays open.
        activity.findViewById(R.id.post_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run();
        assertEquals("只能删除自己的帖子", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        LbbsPostViewActivity own = open("m2", "灵隐寺");
        own.findViewById(R.id.post_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run();
        // Deleting one's own post finishes the activity.
        assertTrue(own.isFinishing());
    }
}
