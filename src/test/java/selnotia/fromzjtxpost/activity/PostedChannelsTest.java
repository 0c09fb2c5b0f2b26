package selnotia.fromzjtxpost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import selnotia.fromzjtxpost.AudioRecordLayoutTest;
import selnotia.net.HttpRequest;
import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoListCache;
import selnotia.tourism.R;
import server.PindaoChannelRoutes;
import server.PindaoNewsRoutes;
import server.PindaoRoutes;
import server.StandInServer;

/** The stored channels of the posting screens with their news, and a post's voice clip. */
@RunWith(RobolectricTestRunner.class)
public class PostedChannelsTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The server must be up before register, because registration is itself a request to it.
        StandInServer.start();
        PostingTestUtil.register(() -> shadowOf(Looper.getMainLooper()).idle());
    }

    /**
     * Thirty rounds of a 10 ms sleep followed by draining the main looper give replies about 300
     * ms of wall clock to arrive; anything slower is not yet visible to the assertions that
     * follow.
     */
    static void run() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void storedChannelTakesItsNewsAndOpenedFromItKeepsToIt() throws Exception {
        // The server's title for pdn1 is what the stored entry's outdated title "旧名" is expected
        // to be replaced with.
        PindaoChannelRoutes.addChannel("pdn1", "湖滨夜跑", "", 3);
        // The test later expects the channel's newCount to be 5.
        PindaoNewsRoutes.addNews("pdn1", 5, 2);
        // A recommended channel makes the screen show the "新增N个推荐频道" tip checked at the end.
        PindaoRoutes.addTj("tjn1", "", "推荐");
        PindaoListCache stored = new PindaoListCache(app, new UserStore(app), null, false, null, null);
        PindaoChannel c = new PindaoChannel("pdn1", "huashuo_pd");
        c.title = "旧名";
        c.imgId = "";
        stored.addItem(c);
        stored.onLoaded(null);

        // The screen is opened on pdn1, so its title view must show that channel's server title.
        Intent intent = new Intent(app, PostedActivity.class).putExtra("kind_id", "pdn1").putExtra("into", "pd");
        PostedActivity a = Robolectric.buildActivity(PostedActivity.class, intent).setup().get();
        run();
        // Defaults to the last entry, then takes the pdn1 entry if the list holds one; if it does
        // not, the assertions run against the last entry instead.
        PindaoChannel shown = a.channelList.get(a.channelList.size() - 1);
        for (PindaoChannel p : a.channelList) if ("pdn1".equals(p.id)) shown = p;
        assertEquals("湖滨夜跑", shown.title);
        assertEquals(5, shown.newCount);
        assertEquals("湖滨夜跑", a.pindaoTitleView.getText().toString());
        // The pattern accepts any count of digits, so the number of recommendations is not pinned.
        assertTrue(a.tipView.getText().toString().matches("新增\\d+个推荐频道，点击查看"));
        assertEquals(View.VISIBLE, a.tipView.getVisibility());
    }

    /** The user's stored channels: the common functions and the talk channel "pdc1". */
    PindaoListCache storeChannel() {
        PindaoListCache stored = new PindaoListCache(app, new UserStore(app), null, false, null, null);
        PindaoChannel c = new PindaoChannel("pdc1", "huashuo_pd");
        c.title = "孤山";
        c.imgId = "";
        stored.addItem(c);
        stored.onLoaded(null);
        return stored;
    }

    @Test
    public void channelPickersOfferOnlyChannels() throws Exception {
        // The stored list holds more than the single channel added, yet every picker below must
        // show only pdc1, so the non-channel entries have to be filtered out.
        assertTrue(storeChannel().getPindaoList().size() > 1);

        PostedNewActivity n = openNew();
        // Built without extras, so no channel is preselected on this screen.
        PostedActivity z = Robolectric.buildActivity(PostedActivity.class, new Intent(app, PostedActivity.class)).setup().get();
        ListView picker = Robolectric.buildActivity(com.cyvara.SelectPinDaoActivity.class).setup().get()
                .findViewById(R.id.select_pindao_list);
        run();
        List<PindaoChannel> picked = new ArrayList<PindaoChannel>();
        // Copies the adapter's rows so the picker can be checked with the same loop as the two
        // activity lists.
        for (int i = 0; i < picker.getAdapter().getCount(); i++) picked.add((PindaoChannel) picker.getAdapter().getItem(i));
        for (List<PindaoChannel> list : Arrays.asList(n.pindaoChannels, z.channelList, picked)) {
            assertEquals(1, list.size());
            assertEquals("pdc1", list.get(0).id);
        }
    }

    PostedNewActivity openNew() throws Exception {
        // Kind 41 gives the new post a channel, so sending is not stopped by a missing one.
        Intent intent = new Intent(app, PostedNewActivity.class).putExtra("kind_id", "41").putExtra("kind", "风景");
        PostedNewActivity a = Robolectric.buildActivity(PostedNewActivity.class, intent).setup().get();
        run();
        return a;
    }

    /** Records ms of voice on the screen's record button and sends it: the clip's id once uploaded. */
    static String clip(PostedNewActivity a, long ms) throws Exception {
        // Each clip is the same two bytes; only the recording time ms changes between the calls
        // below.
        AudioRecordLayoutTest.record(a.audioRecordLayout, new byte[] { 1, 2 }, ms);
        Thread.sleep(ms); // the clip's length is taken on the wall clock
        a.audioRecordLayout.popupView.findViewById(R.id.record_submit).performClick();
        run();
        return a.recordPath;
    }

    @Test
    public void voiceClipIsSentWithThePostAndCanBeDropped() throws Exception {
        PostedNewActivity a = openNew();
        // A first recording, closed, readies the recorder's panel, whose first showing alone may
        // take longer than a short clip.
        AudioRecordLayoutTest.record(a.audioRecordLayout, new byte[] { 1 }, 0);
        a.audioRecordLayout.popupView.findViewById(R.id.record_close).performClick();
        // A clip of 0 ms is refused: nothing is stored in recordPath, and a "too short" toast is
        // shown.
        assertEquals(null, clip(a, 0));
        assertEquals("录制语音过短！", ShadowToast.getTextOfLatestToast());
        // At 400 ms the clip is accepted and the record view appears.
        clip(a, 400);
        assertEquals(View.VISIBLE, a.recordView.getVisibility());

        a.findViewById(R.id.posted_new_record_delete).performClick();
        // Confirming the delete dialog runs its handler on the main looper, so the looper is
        // drained before the view is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.recordView.getVisibility());
        // After the delete, a second clip is recorded; this is the one that must travel with the
        // post.
        String kept = clip(a, 400);

        ((EditText) a.findViewById(R.id.posted_new_simple)).setText("听听湖水");
        a.findViewById(R.id.posted_new_send).performClick();
        run();
        final JSONObject[] view = new JSONObject[1];
        // The post is read back from the server by the post_id in the send reply, so the check is
        // on stored data, not on screen state.
        new HttpRequest(app).request(R.string.lbbs_post_view_url, json -> view[0] = json,
                "post_id", a.postResultJson.getString("post_id"));
        run();
        assertEquals(kept, view[0].getJSONObject("post").getString("audio_id"));
        // The duration sent must equal the screen's recordLength, which comes from the wall-clock
        // wait inside clip.
        assertEquals(a.recordLength, view[0].getJSONObject("post").getLong("audio_time"));
    }

    @Test
    public void emojiGoesIntoTheTextAndTheEmojiPanelSendsThePost() throws Exception {
        PostedNewActivity a = openNew();
        a.findViewById(R.id.emoji_open).performClick();
        GridView grid = (GridView) a.findViewById(R.id.emoji_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The inserted text is the first entry of emoji_titles wrapped in square brackets, which
        // is the whole text because the field starts empty.
        String emoji = "[" + app.getResources().getStringArray(R.array.emoji_titles)[0] + "]";
        assertEquals(emoji, a.simpleEdit.getText().toString());
        // Sends straight from the emoji panel, without using the main send button.
        a.findViewById(R.id.emoji_send).performClick();
        run();
        assertTrue(a.postResultJson.getBoolean("ret"));
    }

    @Test
    public void tipOpensTheStoredChannelsAndOneIsPicked() throws Exception {
        storeChannel();
        PostedNewActivity a = openNew();
        // The tip text is set by hand; this test does not depend on the server's count of
        // recommendations.
        a.showTip("新增1个推荐频道，点击查看");
        a.findViewById(R.id.posted_new_tip).performClick();
        assertTrue(a.pindaoPopup.isShowing());
        ListView list = a.pindaoListView;
        PindaoChannel first = (PindaoChannel) list.getAdapter().getItem(0);
        // Picking the first row must set both the post's channel id and its label, and close the
        // popup.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(first.id, a.pindaoId);
        assertEquals(first.title, a.pindaoText.getText().toString());
        assertTrue(!a.pindaoPopup.isShowing());
    }
}
