package selnotia.fromzjtxpost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.eltevio.dgc.activity.SectionMainActivity;

import selnotia.basic.UserStore;
import selnotia.cs.CsUrl;
import selnotia.cs.PortalInfo;
import selnotia.lbbs.LbbsPostEditActivity;
import java.io.File;
import java.io.FileOutputStream;

import com.eltevio.dgc.DgcTestUtil;

import selnotia.fromzjtxpost.PostSession;
import selnotia.net.HttpRequest;
import selnotia.pindao.PindaoChannel;
import selnotia.tourism.R;
import selnotia.widget.MyGridView;
import server.StandInServer;

/** The theme screen: the theme with its replies, replying, following it and a failed reply. */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    /**
     * The registered account; the screen is expected to show it as the theme's owner and as the
     * author of replies.
     */
    String name;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        name = PostingTestUtil.register(() -> shadowOf(Looper.getMainLooper()).idle());
    }

    static void run() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A theme posted anonymously in the talk channel "hs71" with a clip and an address, as the posting screens send it. */
    static String postTheme() throws Exception {
        final JSONObject[] sent = new JSONObject[1];
        new HttpRequest(RuntimeEnvironment.getApplication()).request(R.string.posted_send_url, json -> sent[0] = json,
                "uid", PostingTestUtil.uid(), "subject", "西湖边的早晨", "simple", "你们几点去晨跑？", "kind_id", "hs71",
                "audio_id", "clip71", "audio_len", 3000, "address", "断桥", "anonymous", 1);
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
        // The title is set to the id so the stored entry needs no other data.
        PindaoChannel c = new PindaoChannel(id, "huashuo_pd");
        c.title = id;
        return c;
    }

    static String row(ThemeActivity a, int i) {
        ListView list = a.listView;
        // The position is offset by the header count, so i = 0 is the first reply, and the row is
        // built fresh through getView rather than read from a laid-out list.
        View v = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
        return ((TextView) v.findViewById(R.id.theme_reply_text)).getText().toString();
    }

    @Test
    public void aChannelLinkInTheThemeOpensItsSectionPage() throws Exception {
        final JSONObject[] sent = new JSONObject[1];
        new HttpRequest(RuntimeEnvironment.getApplication()).request(R.string.posted_send_url, json -> sent[0] = json, "uid", "71",
                "subject", "看这里", "simple", "去 " + CsUrl.buildUrl(new PortalInfo("频道", "11", "西湖")) + " 看看", "kind_id", "hs71");
        run();
        ThemeActivity a = open(sent[0].getString("post_id"));
        assertTrue(a.contentView.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) a.contentView.getText();
        // Clicking the first span must open the section page for kind 11.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(a.contentView);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SectionMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("kind_id"));
    }

    @Test
    public void replyShowsInTheThemeAndOrderCanBeFlipped() throws Exception {
        ThemeActivity a = open(postTheme());
        assertEquals("西湖边的早晨", ((TextView) a.findViewById(R.id.theme_subject)).getText().toString());
        assertEquals("你们几点去晨跑？", ((TextView) a.findViewById(R.id.theme_content)).getText().toString());
        assertEquals(name, ((TextView) a.findViewById(R.id.theme_owner)).getText().toString());

        for (String text : new String[] { "六点", "七点" }) {
            ((EditText) a.findViewById(R.id.theme_reply_input)).setText(text);
            a.findViewById(R.id.theme_reply_send).performClick();
            run();
        }
        // Replies are shown oldest first, so "六点" leads, and the input is cleared after each send.
        assertEquals(2, a.replyList.size());
        assertEquals(name + ": 六点", row(a, 0));
        assertEquals("", a.replyEdit.getText().toString());

        // Flipping the order shows a toast and reloads, after which the newer "七点" leads.
        a.findViewById(R.id.theme_sort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最新的评论", ShadowToast.getTextOfLatestToast());
        run();
        assertEquals(name + ": 七点", row(a, 0));
    }

    @Test
    public void voiceReplyIsWrittenInTheReplyDialog() throws Exception {
        ThemeActivity a = open(postTheme());
        a.replyEdit.setText("听我说");
        a.findViewById(R.id.theme_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.replyDialog.isShowing());
        EditText input = (EditText) a.replyDialog.findViewById(R.id.record_input);
        // Text typed in the main field carries into the dialog's input, and the final reply is
        // that text plus what was appended.
        assertEquals("听我说", input.getText().toString());
        input.append("，早起真好");
        a.replyDialog.findViewById(R.id.left_btn).performClick();
        run();
        assertEquals(name + ": 听我说，早起真好", row(a, 0));
        assertTrue(!a.replyDialog.isShowing());
    }

    @Test
    public void imagePickedInTheReplyDialogIsUploadedIntoTheReply() throws Exception {
        ThemeActivity a = open(postTheme());
        a.findViewById(R.id.theme_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = (EditText) a.replyDialog.findViewById(R.id.record_input);
        a.replyDialog.getRecordView().imageWidget.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_pick).performClick();
        File f = new File(a.getCacheDir(), "reply.png");
        FileOutputStream out = new FileOutputStream(f);
        // An 8 by 8 PNG is written to the cache dir and returned to the picker as a file URI.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(f)));
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_submit).performClick();
        // The upload finishes off the main thread, so the test waits until the "[img:" tag appears
        // in the dialog's input.
        DgcTestUtil.await(() -> input.getText().toString().contains("[img:"));
        a.replyDialog.findViewById(R.id.left_btn).performClick();
        run();
        // The reply body is just the image tag with a numeric id.
        assertTrue(row(a, 0), row(a, 0).matches(name + ": \\[img:\\d+\\]"));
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
        // Tapping reply-to on the first reply names its author in the hint.
        first.findViewById(R.id.theme_reply_to).performClick();
        assertEquals("回复 " + name + ":", a.replyEdit.getHint().toString());
        a.findViewById(R.id.theme_reply_send).performClick();
        run();
        final JSONObject[] view = new JSONObject[1];
        new HttpRequest(a).request(R.string.lbbs_post_view_url, json -> view[0] = json, "post_id", a.themeInfo.postId);
        run();
        // The second stored reply points at the first reply's id, and the hint goes back to its
        // default after the send.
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
        // Following adds the theme's channel to the stored list under the "huashuo_pd" type.
        assertTrue(a.pindaoCache.findPosition("hs71", "huashuo_pd") >= 0);
        // At the least count (pindao_list_min_size, 2) of stored channels, the last followed stays.
        for (PindaoChannel c : new java.util.ArrayList<PindaoChannel>(a.pindaoCache.getPindaoList())) {
            if (!"hs71".equals(c.id)) a.pindaoCache.removeItem(c);
        }
        // Two entries remain even though every non-hs71 entry was asked to go, so removal stops at
        // the least count.
        assertEquals(2, a.pindaoCache.getPindaoList().size());
        follow.performClick();
        // At the least count, unfollowing is refused and the label stays "已关注".
        assertEquals("已关注", follow.getText().toString());
        // A third entry lifts the list above the least count, so the next unfollow removes hs71.
        a.pindaoCache.addItem(channel("hs99"));
        follow.performClick();
        assertEquals("关注", follow.getText().toString());
        assertEquals(-1, a.pindaoCache.findPosition("hs71", "huashuo_pd"));
    }

    @Test
    public void aMissingThemeOffersARetryAndItsReplyIsRefused() throws Exception {
        ThemeActivity a = open("no-such-post");
        // A post id the server does not know leaves the retry view visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.theme_retry).getVisibility());
        a.replyEdit.setText("有人吗");
        a.findViewById(R.id.theme_reply_send).performClick();
        run();
        assertEquals("帖子不存在", ShadowToast.getTextOfLatestToast());
        // The refused reply keeps the typed text so nothing is lost.
        assertEquals("有人吗", a.replyEdit.getText().toString());
    }

    @Test
    public void tappingTheTitleOfAMissingThemeKeepsTheRetry() throws Exception {
        ThemeActivity a = open("no-such-post");
        a.findViewById(R.id.theme_subject).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.theme_retry).getVisibility());
    }

    @Test
    public void uploadPhotosUploadsThePhotosTapped() throws Exception {
        // Clears static PostSession state so only this test's photos are used.
        PostSession.orderedParams = null;
        PostSession.photoList = null;
        String path = PhotoPostingTest.photo("up.png");
        ThemeActivity a = open(postTheme());
        a.findViewById(R.id.theme_actions).performClick();
        // The fourth item of the actions dialog opens the upload screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        UploadingPhotosActivity up = Robolectric.buildActivity(UploadingPhotosActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        DgcTestUtil.await(() -> up.adapter != null);
        int at = 0;
        while (!up.firstPage.get(at).path.equals(path)) at++;
        up.gridView.performItemClick(up.adapter.getView(at, null, up.gridView), at, at);
        up.findViewById(R.id.up_send).performClick();
        DgcTestUtil.await(up::isFinishing);
        // The toast counts the uploaded photos, one here, and the first stored reply must report
        // success.
        assertEquals("上传完成(1)", ShadowToast.getTextOfLatestToast());
        assertTrue(PostSession.jsonList.get(0).getBoolean("ret"));
    }

    @Test
    public void editingTheThemeAddsAlbumPhotosAndKeepsItsClipAddressAndAnonymity() throws Exception {
        PostSession.orderedParams = null;
        PostSession.photoList = null;
        PhotoPostingTest.photo("b.png");
        ThemeActivity a = open(postTheme());
        option(a, 1);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(PostNewEditActivity.class.getName(), edit.getComponent().getClassName());
        ActivityController<PostNewEditActivity> c = Robolectric.buildActivity(PostNewEditActivity.class, edit).setup();
        PostNewEditActivity e = c.get();
        run();
        // Album photos for the edit page go through the upload screen.
        e.findViewById(R.id.post_edit_photo).performClick();
        // The second item of the photo dialog opens the album picker.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AddPhotosNewActivity pick = Robolectric.buildActivity(AddPhotosNewActivity.class,
                shadowOf(e).getNextStartedActivity()).setup().get();
        LinearLayout groups = pick.findViewById(R.id.add_photos_groups);
        // Album groups load off the main thread, so the test waits for the first group before
        // laying out its grid.
        DgcTestUtil.await(() -> groups.getChildCount() > 0);
        MyGridView grid = groups.getChildAt(0).findViewById(R.id.add_photos_group_grid);
        grid.measure(800, 800);
        grid.layout(0, 0, 800, 800);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        pick.doneButton.performClick();
        UploadingPhotosActivity up = Robolectric.buildActivity(UploadingPhotosActivity.class,
                shadowOf(pick).getNextStartedActivity()).setup().get();
        DgcTestUtil.await(() -> up.adapter != null);
        up.findViewById(R.id.up_send).performClick();
        DgcTestUtil.await(up::isFinishing);
        // Pausing and resuming the edit screen stands for coming back to it from the upload
        // screen, before it submits.
        c.pause().resume();
        ((EditText) e.findViewById(R.id.post_edit_subject)).setText("西湖边的傍晚");
        e.findViewById(R.id.post_edit_submit).performClick();
        run();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        final JSONObject[] view = new JSONObject[1];
        new HttpRequest(a).request(R.string.lbbs_post_view_url, json -> view[0] = json, "post_id", a.themeInfo.postId);
        run();
        JSONObject post = view[0].getJSONObject("post");
        assertEquals("西湖边的傍晚", post.getString("subject"));
        assertEquals("clip71", post.getString("audio_id"));
        assertEquals(3000, post.getInt("audio_time"));
        assertEquals("断桥", post.getString("address"));
        assertEquals(1, post.getInt("anonymous"));
        // img_ids holds a single numeric id, which is the album photo uploaded above.
        assertTrue(post.getString("img_ids").matches("\\d+"));
    }

    static void option(ThemeActivity a, int item) {
        // Opens the theme's options dialog and picks the item at that index, then drains the
        // looper so its action runs.
        a.findViewById(R.id.theme_options).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(int button) {
        // Clicks a button on the latest alert dialog and drains the looper so the click's handler
        // runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void visitorsEditAndDeleteOfTheThemeAndOthersCannotDelete() throws Exception {
        ThemeActivity a = open(postTheme());
        a.findViewById(R.id.theme_visitors).performClick();
        // The visitors view is opened with this theme's post id.
        assertEquals(a.themeInfo.postId, shadowOf(a).getNextStartedActivity().getStringExtra("post_id"));
        // Registers a second user, so the theme is opened again by someone who is not its author.
        PostingTestUtil.register(() -> shadowOf(Looper.getMainLooper()).idle());
        ThemeActivity other = open(a.themeInfo.postId);
        option(other, 2);
        // Delete goes through two dialogs: the neutral button of the first, then the positive
        // button of the second.
        press(AlertDialog.BUTTON_NEUTRAL);
        press(AlertDialog.BUTTON_POSITIVE);
        run();
        assertEquals("只能删除自己的帖子", ShadowToast.getTextOfLatestToast());
        // The refused delete leaves the screen open.
        assertTrue(!other.isFinishing());

        option(a, 2);
        press(AlertDialog.BUTTON_NEUTRAL);
        press(AlertDialog.BUTTON_POSITIVE);
        run();
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        // The same steps on the first screen delete the theme and close it.
        assertTrue(a.isFinishing());
    }
}
