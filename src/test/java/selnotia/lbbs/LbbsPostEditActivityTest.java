/*
 * Tests editing a sent post. Each test registers a fresh account, sends a post in channel 61 as
 * that author, and opens the editor with the intent the post screen would use. The author's change
 * is saved and read back from the server with the channel unchanged. A visitor is asked to log in,
 * and a different user who logs in is turned away with a message before the editor closes. Waiting
 * reuses LbbsPostViewActivityTest.run, and confirm presses a dialog's positive button.
 */
package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.DgcTestUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import selnotia.net.JsonRequest;
import selnotia.tourism.R;
import server.StandInServer;

/** Editing a sent post: its author changes it; others are sent to log in or turned away. */
@RunWith(RobolectricTestRunner.class)
public class LbbsPostEditActivityTest {
    /**
     * postId and author are the server's ids for the post and its writer; account is the login
     * name used to sign in as that writer.
     */
    String postId, account, author;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Builds a fresh twelve-digit account for each run; with nanoTime ending in 1234567 the
        // sum is 11234567, giving the account "136411234567".
        account = "1364" + (System.nanoTime() % 10000000L + 10000000L);
        // Registers the account with password "pw" and keeps its uid as the post's author.
        author = JsonRequest.post(RuntimeEnvironment.getApplication().getString(R.string.user_regist_url),
                "account", account, "password", "pw").getString("uid");
        // Sends the post in channel 61, so the edit test can check that the channel survives
        // editing.
        postId = JsonRequest.post(RuntimeEnvironment.getApplication().getString(R.string.posted_send_url),
                "uid", author, "subject", "断桥", "simple", "断桥残雪", "kind_id", "61").getString("post_id");
    }

    /** Opens the editor the way the post screen's edit button does. */
    LbbsPostEditActivity open() throws Exception {
        Intent intent = new Intent().putExtra("post_id", postId).putExtra("subject", "断桥")
                .putExtra("content", "断桥残雪").putExtra("uid", author).putExtra("kind", "西湖");
        LbbsPostEditActivity activity = Robolectric.buildActivity(LbbsPostEditActivity.class, intent).setup().get();
        LbbsPostViewActivityTest.run();
        return activity;
    }

    /**
     * Presses the positive button of the newest dialog and idles the main looper, so its action
     * runs before the caller checks.
     */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void authorsChangeIsSavedAndViewable() throws Exception {
        // Logs in as the author, so the editor accepts the change.
        DgcTestUtil.shellLogin(null, account, "pw", () -> {});
        LbbsPostEditActivity activity = open();
        ((EditText) activity.findViewById(R.id.lbbs_post_edit_content)).setText("断桥不断");
        // Send is followed by a confirmation dialog, and the screen finishes once that is
        // confirmed.
        activity.findViewById(R.id.lbbs_post_edit_send).performClick();
        LbbsPostViewActivityTest.run();
        confirm();
        assertTrue(activity.isFinishing());
        // The saved text and the unchanged kind_id 61 are read back from the server.
        JSONObject post = JsonRequest.post(activity.getString(R.string.lbbs_post_view_url), "post_id", postId).getJSONObject("post");
        assertEquals("断桥不断", post.getString("simple"));
        assertEquals("61", post.getString("kind_id"));
    }

    @Test
    public void visitorLogsInAndOthersAreTurnedAway() throws Exception {
        // Nobody is logged in, so submit leads to a dialog whose confirmation starts LoginActivity
        // for a result.
        LbbsPostEditActivity activity = open();
        activity.findViewById(R.id.lbbs_post_edit_submit).performClick();
        confirm();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // A different account logs in and the OK result is delivered; the editor then says only
        // one's own posts can be changed and closes after the dialog is confirmed.
        DgcTestUtil.shellLogin(login, "13800000001", "123456", () -> {});
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals("只能修改自己的帖子", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertTrue(activity.isFinishing());
    }
}
