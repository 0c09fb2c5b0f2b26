/*
 * Exercises the new-post screen against StandInServer. setUp stores uid 7 in UserStore and saves a
 * local list of two huashuo_pd channels through PindaoListCache; open waits until the screen has
 * loaded that list with the first channel preselected. The first test walks through submitting
 * before login and the request for the login screen. It then picks the second channel through
 * SelectPinDaoActivity with request code 88 and sends a post that the server lists under that
 * channel with the new uid. Another test covers the empty-content and unknown-channel refusals,
 * and the last shows the draft surviving save and close but not cancel.
 */
package selnotia.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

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
import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoListCache;
import selnotia.tourism.R;
import server.StandInServer;

/** A new post: the channel offered and picked, sending, the login it needs, and the draft. */
@RunWith(RobolectricTestRunner.class)
public class DFMHNewPostActivityTest {
    UserStore store;

    @Before
    public void setUp() {
        StandInServer.start();
        store = new UserStore(RuntimeEnvironment.getApplication());
        // A uid stored here does not by itself count as logged in: the first submit in the post
        // test is still refused with a login prompt.
        store.putValue("ibg_udid", "7", "");
        // A cache built with only the application context. saveLocalList after the loop persists
        // both channels so the new-post screen can offer them as its default list.
        PindaoListCache cache = new PindaoListCache(RuntimeEnvironment.getApplication(), null, null, false, null, null);
        for (String[] c : new String[][]{{"dn1", "断桥"}, {"dn2", "苏堤"}}) {
            PindaoChannel channel = new PindaoChannel(c[0], "huashuo_pd");
            channel.title = c[1];
            channel.imgId = "";
            cache.addItem(channel);
        }
        cache.saveLocalList();
    }

    static DFMHNewPostActivity open() throws Exception {
        final DFMHNewPostActivity a = Robolectric.buildActivity(DFMHNewPostActivity.class).setup().get();
        // Waits until the default list exists and the selector shows the first saved channel, so
        // every test starts from the same preselection.
        DgcTestUtil.await(() -> a.defaultPindaoList != null && "断桥".equals(a.pindaoSelectView.getText().toString()));
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedChannelGetsThePostAfterLogin() throws Exception {
        final DFMHNewPostActivity a = open();
        ((EditText) a.findViewById(R.id.dfmh_post_subject)).setText("散步");
        ((EditText) a.findViewById(R.id.dfmh_post_content)).setText("苏堤春晓");
        a.findViewById(R.id.dfmh_post_submit).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.dfmh_post_login).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // loginNew logs in a fresh user and returns its uid, which is later compared with the uid
        // on the listed post.
        String me = DgcTestUtil.loginNew(null, () -> {});

        a.pindaoSelectView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The selector starts the picker for a result with request code 88, and the picker
        // finishes with result code 88 too. receiveResult passes no data intent, so the picked
        // channel reaches the post screen without a result intent.
        assertEquals(88, pick.requestCode);
        SelectPinDaoActivity picker = Robolectric.buildActivity(SelectPinDaoActivity.class, pick.intent).setup().get();
        // Row 1 is the second saved channel, so the selector must switch to it.
        shadowOf((android.widget.ListView) picker.findViewById(R.id.select_pindao_list)).performItemClick(1);
        assertTrue(picker.isFinishing() && shadowOf(picker).getResultCode() == 88);
        shadowOf(a).receiveResult(pick.intent, 88, null);
        assertEquals("苏堤", a.pindaoSelectView.getText().toString());

        a.findViewById(R.id.dfmh_post_submit).performClick();
        DgcTestUtil.await(a::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // Asks the server for the posts of the picked channel id; the first entry must be the one
        // just sent.
        JSONObject listed = JsonRequest.post(a.getString(R.string.dgc_section_posts_url), "kind_id", "dn2")
                .getJSONArray("list").getJSONObject(0);
        assertEquals("苏堤春晓", listed.getString("simple"));
        assertEquals(me, listed.getString("uid"));
    }

    @Test
    public void refusedPostKeepsTheScreen() throws Exception {
        final DFMHNewPostActivity a = open();
        DgcTestUtil.loginNew(null, () -> {});
        a.findViewById(R.id.dfmh_post_submit).performClick();
        assertEquals("请输入帖子内容", ShadowToast.getTextOfLatestToast());
        // Overwrites the picker's shared selection with a title that matches no saved channel.
        // Once content is present, the next submit is then refused for the channel rather than for
        // the content.
        SelectPinDaoActivity.selectedMap.put("selectPindao", "不存在");
        ((EditText) a.findViewById(R.id.dfmh_post_content)).setText("内容");
        a.findViewById(R.id.dfmh_post_submit).performClick();
        assertEquals("请选择频道", ShadowToast.getTextOfLatestToast());
        // After a refusal, the screen must stay open and posting must be false again.
        assertTrue(!a.isFinishing() && !a.posting);
    }

    @Test
    public void draftIsKeptOnlyWhenSaved() throws Exception {
        DFMHNewPostActivity a = open();
        ((EditText) a.findViewById(R.id.dfmh_post_content)).setText("草稿");
        // Save finishes the screen and keeps the typed content as a draft for the next screen.
        a.findViewById(R.id.dfmh_post_save).performClick();
        assertTrue(a.isFinishing());
        a = open();
        assertEquals("草稿", text(a, R.id.dfmh_post_content));
        // Close keeps the saved draft and cancel clears it. Each outcome is read from a newly
        // opened screen, not from the one clicked.
        a.findViewById(R.id.dfmh_post_close).performClick();
        assertEquals("草稿", text(open(), R.id.dfmh_post_content));
        a.findViewById(R.id.dfmh_post_cancel).performClick();
        assertEquals("", text(open(), R.id.dfmh_post_content));
    }
}
