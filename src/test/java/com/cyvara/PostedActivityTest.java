/*
 * Exercises the post screen against the test server: sending a post with an anonymous flag, a
 * voice clip and an address, refusing empty or still-uploading posts and short clips, and
 * uploading, turning and dropping a photo. AsyncTasks queue on a paused executor until run()
 * releases them. open() builds the screen for channel 31 and lets its start-up requests finish,
 * and posts are verified by reading channel 31's list back from the server.
 */
package com.cyvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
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
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import selnotia.fromzjtxpost.AudioRecordLayoutTest;
import selnotia.net.HttpRequest;
import selnotia.tourism.R;
import server.StandInServer;

/** Writing and sending a post, uploading its photos and choosing its address. */
@RunWith(RobolectricTestRunner.class)
public class PostedActivityTest {
    /**
     * Holds the screen's AsyncTasks until run().
     */
    final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        StandInServer.start();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /**
     * Three rounds of running queued tasks and then main-thread callbacks, enough for a request
     * whose answer starts another.
     */
    void run() {
        for (int i = 0; i < 3; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    PostedActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostedActivity.class);
        // kind_id names the channel the post is sent to and later read back from; without it the
        // server refuses the post, as refusedPostClosesTheProgressAndSaysSo shows.
        intent.putExtra("kind_id", "31").putExtra("kind", "风景");
        PostedActivity activity = Robolectric.buildActivity(PostedActivity.class, intent).setup().get();
        run();
        return activity;
    }

    /** Records ms of voice on the screen's recorder and sends it: the clip's id once uploaded. */
    String clip(PostedActivity a, long ms) throws Exception {
        AudioRecordLayoutTest.record(a.uploader, new byte[] { 1, 2 }, ms);
        Thread.sleep(ms); // the clip's length is taken on the wall clock
        // Submitting uploads the clip; after run() recordPath holds the uploaded id, or stays null
        // when the clip was too short.
        a.uploader.popupView.findViewById(R.id.record_submit).performClick();
        run();
        return a.recordPath;
    }

    @Test
    public void sentPostShowsInTheChannelList() throws Exception {
        PostedActivity activity = open();
        ((EditText) activity.findViewById(R.id.posted_subject)).setText("断桥残雪");
        ((EditText) activity.findViewById(R.id.posted_simple)).setText("今天的断桥");
        // A recorded clip, once uploaded, goes with the post.
        String clip = clip(activity, 400);
        // With a clip uploaded, the screen shows its record row.
        assertEquals(View.VISIBLE, activity.recordLayout.getVisibility());
        // Ticks posted_nm; the stored post is later expected to carry anonymous 1.
        activity.findViewById(R.id.posted_nm).performClick();
        activity.findViewById(R.id.posted_submit).performClick();
        run();
        // A sent post opens its view screen with the subject and closes the post screen.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(selnotia.lbbs.LbbsPostViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("断桥残雪", view.getStringExtra("subject"));
        assertTrue(activity.isFinishing());

        final JSONObject[] list = new JSONObject[1];
        // Reading channel 31 back proves the server kept the subject, the clip's audio id and the
        // anonymous flag.
        new HttpRequest(activity).request(R.string.dgc_section_posts_url, json -> list[0] = json, "kind_id", "31");
        run();
        String sent = list[0].getJSONArray("list").toString();
        assertTrue(sent.contains("断桥残雪") && sent.contains("\"audio_id\":\"" + clip + "\""));
        assertTrue(sent.contains("\"anonymous\":1"));
    }

    @Test
    public void emptyPostPendingUploadOrShortClipIsNotSent() throws Exception {
        PostedActivity activity = open();
        // A first recording, closed, readies the recorder's panel, whose first showing alone may
        // take longer than a short clip.
        AudioRecordLayoutTest.record(activity.uploader, new byte[] { 1 }, 0);
        activity.uploader.popupView.findViewById(R.id.record_close).performClick();
        // A clip of 0 ms is refused: no id comes back and the short-clip toast shows.
        assertNull(clip(activity, 0));
        assertEquals("录制语音过短！", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.posted_submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // An empty post is stopped before any progress dialog is made, so no request goes out.
        assertNull(activity.progressDialog);

        ((EditText) activity.findViewById(R.id.posted_simple)).setText("有图");
        // A path still in uploading holds the post back with a waiting toast, again with no
        // dialog.
        activity.uploading.put("/sdcard/a.jpg", "/sdcard/a.jpg");
        activity.findViewById(R.id.posted_submit).performClick();
        assertEquals("图片上传中，请稍后...", ShadowToast.getTextOfLatestToast());
        assertNull(activity.progressDialog);
    }

    @Test
    public void refusedPostClosesTheProgressAndSaysSo() {
        // Built without kind_id, the post has no channel; the server refuses it, the progress
        // dialog is closed and a failure toast shows.
        PostedActivity activity = Robolectric.buildActivity(PostedActivity.class).setup().get();
        run();
        ((EditText) activity.findViewById(R.id.posted_simple)).setText("没选频道");
        activity.findViewById(R.id.posted_submit).performClick();
        run();
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("发帖失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPhotoIsUploadedAndShown() throws Exception {
        PostedActivity activity = open();
        File photo = new File(activity.getCacheDir(), "p1.png");
        FileOutputStream out = new FileOutputStream(photo);
        // A 40x30 PNG, so a turned upload reads 30x40.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        activity.imageGrid.measure(800, 800);
        activity.imageGrid.layout(0, 0, 800, 800);
        activity.imageGrid.performItemClick(activity.imageGrid.getChildAt(0), 0, 0);
        activity.photoPopup.getContentView().findViewById(R.id.posted_photo_pick).performClick();
        // The pick button starts a picker; the test answers it with the file's URI as the chosen
        // photo.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(photo)));
        // Two cells: the photo and the add cell.
        assertEquals(2, activity.imageAdapter.getCount());
        run();
        // After the upload, imageIdMap maps the photo's path to the id the server gave.
        String id = activity.imageIdMap.get(photo.getPath());
        assertNotNull(id);
        // The server keeps the upload; the grid marks the photo as uploaded.
        activity.imageGrid.measure(800, 800);
        activity.imageGrid.layout(0, 0, 800, 800);
        assertEquals(View.VISIBLE, activity.imageGrid.getChildAt(0).findViewById(R.id.gridview_imgbtn).getVisibility());
        // The upload leaves the original file in place.
        assertTrue(photo.exists());

        // Turned in the preview, the turned photo is uploaded in its place.
        activity.imageGrid.performItemClick(activity.imageGrid.getChildAt(0), 0, 0);
        ImagePageActivity page = Robolectric.buildActivity(ImagePageActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.image_page_right).performClick();
        page.doneButton.performClick();
        run();
        String turned = activity.imageIdMap.get(photo.getPath());
        // The turned copy is uploaded under a new id, which replaces the first one for the same
        // path.
        assertTrue(!id.equals(turned));
        Bitmap up = android.graphics.BitmapFactory.decodeStream(
                new java.net.URL(activity.getString(R.string.comm_cut_img_url) + "?id=" + turned).openStream());
        assertEquals(30 + "x" + 40, up.getWidth() + "x" + up.getHeight());

        // Deselected in the preview, it leaves the post.
        activity.imageGrid.performItemClick(activity.imageGrid.getChildAt(0), 0, 0);
        page = Robolectric.buildActivity(ImagePageActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The photo is already chosen, so one tap unticks it; done removes its id and leaves only
        // the add cell.
        page.selectView.performClick();
        page.doneButton.performClick();
        assertTrue(activity.imageIdMap.isEmpty());
        assertEquals(1, activity.imageAdapter.getCount());
    }

    @Test
    public void chosenPlaceBecomesTheAddress() {
        PostedActivity posted = open();
        // The first address entry is a fixed label, followed by at least one place.
        assertEquals("不显示位置", posted.addressList.get(0).key);
        assertFalse(posted.addressList.size() < 2);

        posted.findViewById(R.id.posted_address).performClick();
        Intent next = shadowOf(posted).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), next.getComponent().getClassName());
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, next).setup().get();
        run();
        ListView list = select.findViewById(R.id.select_address_list);
        // The loading view is hidden once the places have arrived.
        assertEquals(View.GONE, select.loadingView.getVisibility());
        list.measure(800, 2000);
        list.layout(0, 0, 800, 2000);
        // The second row is picked; its title is what the post must show and send.
        View row = list.getChildAt(1);
        String name = ((TextView) row.findViewById(R.id.select_address_title)).getText().toString();
        list.performItemClick(row, 1, 1);
        assertEquals(name, posted.addressText.getText().toString());
        assertTrue(select.isFinishing());

        // Sent, the post keeps the place on the server.
        ((EditText) posted.findViewById(R.id.posted_simple)).setText("在" + name);
        posted.findViewById(R.id.posted_submit).performClick();
        run();
        final JSONObject[] sent = new JSONObject[1];
        new HttpRequest(posted).request(R.string.dgc_section_posts_url, json -> sent[0] = json, "kind_id", "31");
        run();
        // The stored post carries the place name as its address.
        assertTrue(sent[0].optJSONArray("list").toString().contains("\"address\":\"" + name + "\""));
    }
}
