package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.util.prefs.UserPrefs;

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
    String postId;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        postId = JsonRequest.post(RuntimeEnvironment.getApplication().getString(R.string.posted_send_url),
                "uid", "7", "subject", "断桥", "simple", "断桥残雪", "kind_id", "61").getString("post_id");
    }

    /** Opens the editor the way the post screen's edit button does. */
    LbbsPostEditActivity open() throws Exception {
        Intent intent = new Intent().putExtra("post_id", postId).putExtra("subject", "断桥")
                .putExtra("content", "断桥残雪").putExtra("uid", "7").putExtra("kind", "西湖");
        LbbsPostEditActivity activity = Robolectric.buildActivity(LbbsPostEditActivity.class, intent).setup().get();
        LbbsPostViewActivityTest.run();
        return activity;
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void authorsChangeIsSavedAndViewable() throws Exception {
        UserPrefs.getInstance().setUserId("7");
        LbbsPostEditActivity activity = open();
        ((EditText) activity.findViewById(R.id.lbbs_post_edit_content)).setText("断桥不断");
        activity.findViewById(R.id.lbbs_post_edit_send).performClick();
        LbbsPostViewActivityTest.run();
        confirm();
        assertTrue(activity.isFinishing());
        JSONObject post = JsonRequest.post(activity.getString(R.string.lbbs_post_view_url), "post_id", postId).getJSONObject("post");
        assertEquals("断桥不断", post.getString("simple"));
        assertEquals("61", post.getString("kind_id"));
    }

    @Test
    public void visitorLogsInAndOthersAreTurnedAway() throws Exception {
        UserPrefs.getInstance().setUserId(null);
        LbbsPostEditActivity activity = open();
        activity.findViewById(R.id.lbbs_post_edit_submit).performClick();
        confirm();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        UserPrefs.getInstance().setUserId("8");
        activity.findViewById(R.id.lbbs_post_edit_submit).performClick();
        assertEquals("只能修改自己的帖子", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertTrue(activity.isFinishing());
    }
}
