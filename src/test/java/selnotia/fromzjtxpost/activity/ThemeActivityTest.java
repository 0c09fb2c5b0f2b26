package selnotia.fromzjtxpost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import selnotia.lbbs.LbbsPostEditActivity;
import selnotia.net.HttpRequest;
import selnotia.pindao.PindaoChannel;
import selnotia.tourism.R;
import server.StandInServer;

/** The theme screen: the theme with its replies, replying, following it and a failed reply. */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        new UserStore(RuntimeEnvironment.getApplication()).putValue("ibg_udid", "71", "");
    }

    static void run() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A theme posted in the talk channel "hs71", as the posting screens send it. */
    static String postTheme() throws Exception {
        final JSONObject[] sent = new JSONObject[1];
        new HttpRequest(RuntimeEnvironment.getApplication()).request(R.string.posted_send_url, json -> sent[0] = json,
                "uid", "71", "subject", "西湖边的早晨", "simple", "你们几点去晨跑？", "kind_id", "hs71");
        run();
        return sent[0].getString("post_id");
    }

    static ThemeActivity open(String postId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class)
                .putExtra("post_id", postId).putExtra("kind_id", "hs71").putExtra("kind", "晨跑");
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
        run();
        return activity;
    }

    static PindaoChannel channel(String id) {
        PindaoChannel c = new PindaoChannel(id, "huashuo_pd");
        c.title = id;
        return c;
    }

    static String row(ThemeActivity a, int i) {
        ListView list = a.listView;
        View v = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
        return ((TextView) v.findViewById(R.id.theme_reply_text)).getText().toString();
    }

    @Test
    public void replyShowsInTheThemeAndOrderCanBeFlipped() throws Exception {
        ThemeActivity a = open(postTheme());
        assertEquals("西湖边的早晨", ((TextView) a.findViewById(R.id.theme_subject)).getText().toString());
        assertEquals("你们几点去晨跑？", ((TextView) a.findViewById(R.id.theme_content)).getText().toString());

        for (String text : new String[] { "六点", "七点" }) {
            ((EditText) a.findViewById(R.id.theme_reply_input)).setText(text);
            a.findViewById(R.id.theme_reply_send).performClick();
            run();
        }
        assertEquals(2, a.replyList.size());
        assertEquals("71: 六点", row(a, 0));
        assertEquals("", a.replyEdit.getText().toString());

        a.findViewById(R.id.theme_sort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最新的评论", ShadowToast.getTextOfLatestToast());
        run();
        assertEquals("71: 七点", row(a, 0));
    }

    @Test
    public void voiceReplyIsWrittenInTheReplyDialog() throws Exception {
        ThemeActivity a = open(postTheme());
        a.replyEdit.setText("听我说");
        a.findViewById(R.id.theme_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.replyDialog.isShowing());
        EditText input = (EditText) a.replyDialog.findViewById(R.id.record_input);
        assertEquals("听我说", input.getText().toString());
        input.append("，早起真好");
        a.replyDialog.findViewById(R.id.left_btn).performClick();
        run();
        assertEquals("71: 听我说，早起真好", row(a, 0));
        assertTrue(!a.replyDialog.isShowing());
    }

    @Test
    public void answeringAReplyNamesItAndSendsItsId() throws Exception {
        ThemeActivity a = open(postTheme());
        a.replyEdit.setText("早上好");
        a.findViewById(R.id.theme_reply_send).performClick();
        run();
        ListView list = a.listView;
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        a.replyEdit.setText("同去");
        first.findViewById(R.id.theme_reply_to).performClick();
        assertEquals("回复 71:", a.replyEdit.getHint().toString());
        a.findViewById(R.id.theme_reply_send).performClick();
        run();
        final JSONObject[] view = new JSONObject[1];
        new HttpRequest(a).request(R.string.lbbs_post_view_url, json -> view[0] = json, "post_id", a.themeInfo.postId);
        run();
        assertEquals(a.replyList.get(0).replyId, view[0].getJSONArray("replies").getJSONObject(1).getString("to_reply_id"));
        assertEquals(2, a.replyList.size());
        assertEquals("说点什么", a.replyEdit.getHint().toString());
    }

    @Test
    public void followingAddsTheThemeToTheStoredChannelsAndUnfollowingKeepsTheLeastCount() throws Exception {
        ThemeActivity a = open(postTheme());
        TextView follow = (TextView) a.findViewById(R.id.theme_favorite);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertEquals("已关注", follow.getText().toString());
        assertTrue(a.pindaoCache.findPosition("hs71", "huashuo_pd") >= 0);
        // At the least count (pindao_list_min_size, 2) of stored channels, the last followed stays.
        for (PindaoChannel c : new java.util.ArrayList<PindaoChannel>(a.pindaoCache.getPindaoList())) {
            if (!"hs71".equals(c.id)) a.pindaoCache.removeItem(c);
        }
        assertEquals(2, a.pindaoCache.getPindaoList().size());
        follow.performClick();
        assertEquals("已关注", follow.getText().toString());
        a.pindaoCache.addItem(channel("hs99"));
        follow.performClick();
        assertEquals("关注", follow.getText().toString());
        assertEquals(-1, a.pindaoCache.findPosition("hs71", "huashuo_pd"));
    }

    @Test
    public void aMissingThemeOffersARetryAndItsReplyIsRefused() throws Exception {
        ThemeActivity a = open("no-such-post");
        assertEquals(View.VISIBLE, a.findViewById(R.id.theme_retry).getVisibility());
        a.replyEdit.setText("有人吗");
        a.findViewById(R.id.theme_reply_send).performClick();
        run();
        assertEquals("帖子不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("有人吗", a.replyEdit.getText().toString());
    }

    static void option(ThemeActivity a, int item) {
        a.findViewById(R.id.theme_options).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void visitorsEditAndDeleteOfTheThemeAndOthersCannotDelete() throws Exception {
        ThemeActivity a = open(postTheme());
        a.findViewById(R.id.theme_visitors).performClick();
        assertEquals(a.themeInfo.postId, shadowOf(a).getNextStartedActivity().getStringExtra("post_id"));
        option(a, 1);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(LbbsPostEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(a.themeInfo.postId, edit.getStringExtra("post_id"));

        new UserStore(RuntimeEnvironment.getApplication()).putValue("ibg_udid", "72", "");
        ThemeActivity other = open(a.themeInfo.postId);
        option(other, 2);
        press(AlertDialog.BUTTON_NEUTRAL);
        press(AlertDialog.BUTTON_POSITIVE);
        run();
        assertEquals("只能删除自己的帖子", ShadowToast.getTextOfLatestToast());
        assertTrue(!other.isFinishing());

        option(a, 2);
        press(AlertDialog.BUTTON_NEUTRAL);
        press(AlertDialog.BUTTON_POSITIVE);
        run();
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
