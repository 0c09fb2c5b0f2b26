package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.eltevio.dgc.DgcTestUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import selnotia.basic.UserLoginActivity;
import selnotia.basic.UserStore;
import selnotia.net.JsonRequest;
import selnotia.tourism.R;
import server.StandInServer;

/** Writing a post in a channel: sending it, the login it needs, the draft, and a refused send. */
@RunWith(RobolectricTestRunner.class)
public class LbbsNewPostActivityTest {
    UserStore store;

    @Before
    public void setUp() {
        StandInServer.start();
        store = new UserStore(RuntimeEnvironment.getApplication());
    }

    /**
     * Sleeps thirty times for 10 ms, about 300 ms in all, and idles the main looper after each
     * sleep so results posted from other threads are handled; slower work would still be pending.
     */
    static void run() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Opens the editor for a channel with kind "断桥".
     */
    static LbbsNewPostActivity open(String kindId) {
        return Robolectric.buildActivity(LbbsNewPostActivity.class,
                new Intent().putExtra("kind_id", kindId).putExtra("kind", "断桥")).setup().get();
    }

    static void type(Activity a, String subject, String content) {
        ((EditText) a.findViewById(R.id.lbbs_new_post_subject)).setText(subject);
        ((EditText) a.findViewById(R.id.lbbs_new_post_content)).setText(content);
    }

    @Test
    public void loginIsAskedForThenThePostIsSentAndViewable() throws Exception {
        // Starts from the posts tab of channel 51; its new-post button starts the editor, and that
        // started intent builds the editor below.
        LbbsMainPostsActivity tab = Robolectric.buildActivity(LbbsMainPostsActivity.class,
                new Intent().putExtra("kind_id", "51").putExtra("kind", "断桥")).setup().get();
        tab.findViewById(R.id.lbbs_posts_new).performClick();
        LbbsNewPostActivity activity = Robolectric.buildActivity(LbbsNewPostActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        type(activity, "游船", "湖上游船");
        // With no user logged in, send shows the login panel instead of posting.
        activity.findViewById(R.id.lbbs_new_post_send).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lbbs_new_post_login_panel).getVisibility());
        // The login button opens UserLoginActivity for a result.
        activity.findViewById(R.id.lbbs_new_post_login).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // The member is logged in before the OK result arrives, and the editor then sends the
        // pending post without another tap.
        LbbsTestUtil.loginMember(5);
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        run();
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Reads the post back from the server's list for channel 51; the first entry must carry
        // the typed content and member 5's uid "m5".
        JSONObject listed = JsonRequest.post(activity.getString(R.string.dgc_section_posts_url), "kind_id", "51")
                .getJSONArray("list").getJSONObject(0);
        assertEquals("湖上游船", listed.getString("simple"));
        assertEquals("m5", listed.getString("uid"));
    }

    @Test
    public void emptyOrRefusedPostStaysAndExitKeepsTheDraft() throws Exception {
        LbbsTestUtil.loginMember(5);
        // An empty kind_id opens the editor without a channel.
        LbbsNewPostActivity activity = open("");
        // Posting with no content is refused with a toast.
        activity.findViewById(R.id.lbbs_new_post_post).performClick();
        assertEquals("请输入帖子内容", ShadowToast.getTextOfLatestToast());

        // Content without a channel goes through preview and then submit; the refusal "请选择频道"
        // keeps the screen open and hides the loading view.
        type(activity, "", "没有频道");
        activity.findViewById(R.id.lbbs_new_post_preview).performClick();
        activity.findViewById(R.id.lbbs_new_post_submit).performClick();
        run();
        assertEquals("请选择频道", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        // Exiting with text keeps a draft for channel 52, which the next editor for 52 restores;
        // cancel discards it, so a third editor opens empty.
        LbbsNewPostActivity first = open("52");
        type(first, "草稿", "写了一半");
        first.findViewById(R.id.lbbs_new_post_exit).performClick();
        assertTrue(first.isFinishing());
        LbbsNewPostActivity again = open("52");
        assertEquals("写了一半", again.contentEdit.getText().toString());
        again.findViewById(R.id.lbbs_new_post_cancel).performClick();
        assertEquals("", open("52").contentEdit.getText().toString());
    }
}
