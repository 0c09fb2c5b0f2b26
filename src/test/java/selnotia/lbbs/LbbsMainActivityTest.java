package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.view.View;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import selnotia.net.HttpRequest;
import selnotia.pindao.UserNetFriendItem;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import selnotia.util.TimeUtil;
import server.LbbsRoutes;
import server.PindaoChannelRoutes;
import server.StandInServer;

/** A channel's page: its posts, members and linked channels; managers manage both. */
@RunWith(RobolectricTestRunner.class)
public class LbbsMainActivityTest {
    final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        StandInServer.start();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    void settle() {
        for (int i = 0; i < 4; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    LbbsMainActivity open(String kindId) {
        LbbsMainActivity a = Robolectric.buildActivity(LbbsMainActivity.class, new Intent().putExtra("kind_id", kindId)).setup().get();
        settle();
        return a;
    }

    /**
     * pairs alternate key and value, as in "kind_id", "1".
     */
    void send(int url, Object... pairs) {
        new HttpRequest(RuntimeEnvironment.getApplication()).request(url, null, pairs);
        settle();
    }

    @Test
    public void managerSeesPostsAndManagesMembersAndLinks() throws Exception {
        // Member 13 logs in and is then made a manager of channel 1, with m1 as the requester.
        LbbsTestUtil.loginMember(13, background);
        send(R.string.pindao_manager_set_url, "kind_id", "1", "uid", "m13", "phone_uid", "m1");
        send(R.string.posted_send_url, "kind_id", "1", "uid", "m13", "subject", "湖心亭看雪", "simple", "雪");
        PindaoChannelRoutes.addChannel("lm1", "曲院风荷", "荷花", 2);
        // Links lm1 to channel 1, so it is the last entry of the related tab.
        send(R.string.bbs_net_pd_add_url, "kind_id", "1", "net_id", "lm1");
        LbbsMainActivity a = open("1");
        assertEquals("湖心亭看雪", ((BbsPost) a.postAdapter.getItem(0)).subject);
        // Post 0 sits at list position 1, so one header row comes first; linked channels are
        // opened at at + 1 for the same reason.
        a.listView.performItemClick(null, 1, 0);
        assertEquals("湖心亭看雪", shadowOf(a).getNextStartedActivity().getStringExtra("subject"));

        a.findViewById(R.id.lbbs_main_tab_related).performClick();
        settle();
        // The first related entry is a "关联频道" heading whose follow box is hidden.
        assertEquals("关联频道", a.relatedChannels.get(0).kind);
        assertEquals(View.GONE, a.relatedAdapter.getView(0, null, a.listView).findViewById(R.id.lbbs_news_item_subscribe).getVisibility());
        int at = a.relatedChannels.size() - 1;
        assertEquals("lm1", a.relatedChannels.get(at).id);
        // the follow box follows the linked channel
        View row = a.relatedAdapter.getView(at, null, a.listView);
        ((CheckBox) row.findViewById(R.id.lbbs_news_item_subscribe)).performClick();
        // Ticking the box stores lm1 in the follow store under the type "huashuo_pd".
        assertTrue(a.followStore.findPosition("lm1", "huashuo_pd") >= 0);
        a.listView.performItemClick(null, at + 1, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(LbbsMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("lm1", open.getStringExtra("kind_id"));
        // Unlinking goes through a confirm dialog; afterwards the count label must read at, the
        // removed entry's former index.
        a.onChannelAction(a.relatedChannels.get(at));
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
        settle();
        assertEquals("删除关联频道成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("" + at, ((TextView) a.findViewById(R.id.lbbs_main_related_count)).getText().toString());

        a.findViewById(R.id.lbbs_main_tab_members).performClick();
        settle();
        // the creator's row tells when the channel was made
        View creator = a.memberAdapter.getView(0, null, a.listView);
        assertEquals(TimeUtil.formatFullTime(1700000001000L) + " 创建频道", ((TextView) creator.findViewById(R.id.time)).getText().toString());
        UserNetFriendItem m2 = a.memberList.get(1);
        // Row position 2 is memberList index 1 (m2); confirming promotes m2, and the same object's
        // role becomes 2.
        a.listView.getOnItemLongClickListener().onItemLongClick(a.listView, null, 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
        settle();
        assertEquals("设置管理员成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, m2.role);
    }

    @Test
    public void visitorFollowsChannelAndOpensNewPost() throws Exception {
        // A unique id gives a new channel that the visitor does not follow yet.
        String id = "lm" + System.nanoTime();
        LbbsRoutes.addChannel(id, "柳浪闻莺", "");
        LbbsMainActivity a = open(id);
        Button follow = (Button) a.findViewById(R.id.lbbs_main_follow);
        // Following takes effect without settling: the toast, the button text and the store entry
        // change at once.
        follow.performClick();
        assertEquals("已关注：柳浪闻莺", ShadowToast.getTextOfLatestToast());
        assertEquals("取消关注", follow.getText().toString());
        assertTrue(a.followStore.findPosition(id, "huashuo_pd") >= 0);
        // A new post opens the post screen and passes along the channel id.
        a.findViewById(R.id.lbbs_main_new_post).performClick();
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals(LbbsNewPostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(id, post.getStringExtra("kind_id"));
    }

    @Test
    public void unknownChannelMembersShowError() {
        // Channel 404 makes the members tab show the server's reason in errorText.
        LbbsMainActivity a = open("404");
        a.findViewById(R.id.lbbs_main_tab_members).performClick();
        settle();
        assertEquals("无法获取数据!原因：频道不存在", a.errorText.getText().toString());
    }

    @Test
    public void aFailedLaterFeedsPageShowsTheReasonInTheFooter() {
        LbbsMainActivity a = open("1");
        a.findViewById(R.id.lbbs_main_tab_feeds).performClick();
        settle();
        // The first feeds page loads, so the failure that follows can only come from a later page.
        assertTrue(a.feedList.size() > 0);
        // a later page is asked for without a channel, which the server refuses
        a.kindId = "";
        // nextPage 1 makes the retry ask for a later page, and the test expects the server's
        // reason plus the retry hint in the footer text.
        a.nextPage = 1;
        a.findViewById(R.id.lbbs_main_retry).performClick();
        settle();
        TextView footer = (TextView) a.listFooter.findViewById(R.id.status_text);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals("获取频道动态失败!原因：缺少频道，点击重试", footer.getText().toString());
    }
}
