package selnotia.fromzjtxpost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.DgcTestUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import selnotia.basic.UserLoginActivity;
import selnotia.fromzjtxpost.PostSession;
import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.net.HttpRequest;
import selnotia.tourism.R;
import server.StandInServer;

/** Writing a new post: its channel, text, address and the photos still uploading. */
@RunWith(RobolectricTestRunner.class)
public class PostedNewActivityTest {
    /**
     * Background tasks queue here and never run by themselves, so every step that needs a reply
     * calls run().
     */
    final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        StandInServer.start();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // These fields are static, so without this reset a previous test's parameters would leak
        // into the next post.
        PostSession.orderedParams = null;
        PostSession.extraMap.clear();
    }

    void run() {
        // Three rounds cover chains of at most three background-then-UI hops; a longer chain would
        // stay unfinished.
        for (int i = 0; i < 3; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A null kindId leaves the post without a channel, which the validation and picker tests
     * depend on.
     */
    PostedNewActivity open(String kindId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostedNewActivity.class);
        intent.putExtra("kind_id", kindId).putExtra("kind", "风景");
        PostedNewActivity activity = Robolectric.buildActivity(PostedNewActivity.class, intent).setup().get();
        run();
        return activity;
    }

    @Test
    public void signedOutSendLogsInAndTheUsersPostOpensAndShowsInTheChannel() throws Exception {
        PostedNewActivity activity = open("41");
        ((EditText) activity.findViewById(R.id.posted_new_subject)).setText("孤山赏梅");
        ((EditText) activity.findViewById(R.id.posted_new_simple)).setText("梅花开了");
        activity.findViewById(R.id.posted_new_send).performClick();
        // With nobody signed in, send starts the login screen for a result instead of posting.
        run();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The returned uid is used below to query the author's posts.
        String uid = DgcTestUtil.loginNew(login.intent, this::run);
        // Returning RESULT_OK from login resumes the pending send, which then posts and opens the
        // post view.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        run();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LbbsPostViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.postResultJson.getString("post_id"), next.getStringExtra("post_id"));
        assertTrue(activity.isFinishing());

        final JSONObject[] list = new JSONObject[1];
        // The new subject must appear both in the channel's post list and in the author's list
        // from the user info reply.
        new HttpRequest(activity).request(R.string.dgc_section_posts_url, json -> list[0] = json, "kind_id", "41");
        run();
        assertTrue(list[0].getJSONArray("list").toString().contains("孤山赏梅"));
        new HttpRequest(activity).request(R.string.dgc_user_info_url, json -> list[0] = json, "user_id", uid);
        run();
        assertTrue(list[0].getJSONArray("list").toString().contains("孤山赏梅"));
    }

    @Test
    public void aDrawingIsUploadedAndItsIdGoesIntoTheText() throws Exception {
        PostedNewActivity activity = open("41");
        activity.findViewById(R.id.posted_new_paint).performClick();
        ViewGroup board = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup paint = (ViewGroup) board.getChildAt(0);
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
            // ACTION_DOWN, ACTION_UP and ACTION_MOVE are 0, 1 and 2, so the stroke touches x = 10,
            // 12, 11 at y = 10, giving the board a non-empty drawing.
            paint.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10 + action, 10, 0));
        }
        ((ViewGroup) paint.getChildAt(1)).getChildAt(0).performClick();
        run();
        String id = activity.simpleEdit.getText().toString();
        // The upload id is inserted into the text with one space on each side.
        assertTrue(id, id.matches(" \\d+ "));
        // A first read other than -1 shows that the server returns at least one byte for that id.
        assertTrue(new java.net.URL(activity.getString(R.string.comm_cut_img_url) + "?id=" + id.trim()).openStream().read() >= 0);
    }

    @Test
    public void incompletePostIsNotSent() {
        PostedNewActivity activity = open(null);
        // With an empty text, the text check comes first.
        activity.findViewById(R.id.posted_new_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.posted_new_simple)).setText("有字");
        activity.findViewById(R.id.posted_new_send).performClick();
        // With text present but no channel (opened with a null kind), the channel check fires.
        assertEquals("请选择频道再发帖", ShadowToast.getTextOfLatestToast());

        // A photo without its upload reply holds the post back.
        activity.pindaoId = "41";
        // This path has no upload id in imgIdMap, so send must wait and start no screen.
        activity.photoList.add(0, "/sdcard/none.jpg");
        activity.findViewById(R.id.posted_new_send).performClick();
        assertEquals("正在上传图片...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aGalleryImageIsUploadedAndOneThatCannotBeReadIsDropped() throws Exception {
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        PostedNewActivity activity = open("41");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // A real 40 by 30 PNG that the decoder can read.
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        android.net.Uri good = android.net.Uri.parse("content://media/external/images/media/7");
        android.net.Uri bad = android.net.Uri.parse("content://media/external/images/media/8");
        shadowOf(activity.getContentResolver()).registerInputStream(good, new java.io.ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity.getContentResolver()).registerInputStream(bad, new java.io.ByteArrayInputStream("no image".getBytes()));
        for (android.net.Uri uri : new android.net.Uri[] { good, bad }) {
            // The grid is measured and laid out on every pass so its children exist for the click
            // on the last cell.
            activity.photoGrid.measure(800, 800);
            activity.photoGrid.layout(0, 0, 800, 800);
            int last = activity.photoGrid.getChildCount() - 1;
            activity.photoGrid.performItemClick(activity.photoGrid.getChildAt(last), last, last);
            activity.photoPopup.getContentView().findViewById(R.id.posted_new_pick).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
            run();
        }
        assertEquals("图片无法读取", ShadowToast.getTextOfLatestToast());
        // The readable image and the unreadable one lead to two entries in photoList but only one
        // upload id in imgIdMap.
        assertEquals(2, activity.photoList.size());
        assertEquals(1, activity.imgIdMap.size());
        ((EditText) activity.findViewById(R.id.posted_new_simple)).setText("湖边");
        activity.findViewById(R.id.posted_new_send).performClick();
        // Once every image has its upload id, the send is no longer held back and goes on to
        // login.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void chosenPlaceBecomesTheAddress() {
        PostedNewActivity posted = open("41");
        // The first address option is the "don't show location" entry, and more places follow it.
        assertEquals("不显示位置", posted.addressList.get(0).title);
        assertTrue(posted.addressList.size() > 1);
        posted.addressText.performClick();
        Intent next = shadowOf(posted).getNextStartedActivity();
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, next).setup().get();
        ListView list = select.findViewById(R.id.select_address_list);
        // Laid out so that getChildAt(1) returns a real row to click.
        list.measure(800, 2000);
        list.layout(0, 0, 800, 2000);
        View row = list.getChildAt(1);
        list.performItemClick(row, 1, 1);
        assertEquals(posted.addressList.get(1).title, posted.addressText.getText().toString());
        // The chosen title is also put into PostSession.pendingMap under "selectAddress".
        assertEquals(posted.addressList.get(1).title, PostSession.pendingMap.get("selectAddress"));
        assertTrue(select.isFinishing());
    }

    @Test
    public void pickedChannelBecomesThePostsChannel() {
        // Channel 77 is seeded as a recommendation so that the picker lists it.
        server.PindaoRoutes.addTj("77", "0", "美食");
        PostedNewActivity posted = open(null);
        posted.pindaoText.performClick();
        Intent next = shadowOf(posted).getNextStartedActivity();
        SelectPinDaoActivity select = Robolectric.buildActivity(SelectPinDaoActivity.class, next).setup().get();
        run();
        ListView list = select.findViewById(R.id.select_pindao_list);
        list.measure(800, 2000);
        list.layout(0, 0, 800, 2000);
        int at = 0;
        while (!"77".equals(select.pindaoList.get(at).id)) at++;
        list.performItemClick(list.getChildAt(at), at, at);
        assertEquals("77", posted.pindaoId);
        assertEquals("美食", posted.pindaoText.getText().toString());
        assertTrue(select.isFinishing());
    }
}
