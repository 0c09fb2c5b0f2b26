/*
 * Tests picking photos in AddPhotosNewActivity, uploading them and posting from PostedActivity
 * against the server. AsyncTask work runs on a paused executor and only moves when run() drains it
 * and idles the main looper, while the album's own loading thread is waited for with sleeps in
 * settle(). Shared static PostSession state is cleared before each test, because pictures and
 * upload results pass through it from the album to the post screen.
 */
package selnotia.fromzjtxpost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import selnotia.fromzjtxpost.PostSession;
import selnotia.net.HttpRequest;
import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoListCache;
import selnotia.tourism.R;
import selnotia.widget.MyGridView;
import server.StandInServer;

/** Picking album photos, uploading them and posting or editing with them. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPostingTest {
    /**
     * Holds every AsyncTask body until runAll, so tests decide when uploads and posts move on.
     */
    final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        StandInServer.start();
        // Sends AsyncTask work to the paused executor instead of running it by itself.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // PostSession fields are static and outlive a test, so a previous test's picks or uploads
        // would leak into the next.
        PostSession.orderedParams = null;
        PostSession.photoList = null;
        PostSession.extraMap.clear();
        PostSession.jsonList.clear();
    }

    void run() {
        // Three rounds let work that passes between background and main thread a few times reach
        // its end.
        for (int i = 0; i < 3; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for a screen's loading thread, then runs what it handed to the main thread. */
    void settle() throws Exception {
        // 20 rounds of 50 ms give the real loading thread about a second.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            run();
        }
    }

    static String photo(String name) throws Exception {
        // Photos go into DCIM on external storage, where the album scan looks for them.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        // A real 40 by 30 PNG, so the photo decodes unless decoding is made strict.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f.getPath();
    }

    @Test
    public void pickedPhotosAreUploadedAndPosted() throws Exception {
        String path = photo("a.png");
        AddPhotosNewActivity pick = Robolectric.buildActivity(AddPhotosNewActivity.class).setup().get();
        settle();
        LinearLayout groups = pick.findViewById(R.id.add_photos_groups);
        MyGridView grid = groups.getChildAt(0).findViewById(R.id.add_photos_group_grid);
        // The grid makes no child views until it is measured and laid out, so getChildAt would
        // give null.
        grid.measure(800, 800);
        grid.layout(0, 0, 800, 800);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The button shows picked over the maximum of 9.
        assertEquals("完成(1/9)", pick.doneButton.getText().toString());
        pick.doneButton.performClick();
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals(PostedActivity.class.getName(), next.getComponent().getClassName());
        // The album stays open so that the post's "+" button comes back to it.
        assertTrue(!pick.isFinishing()); // the post's "+" comes back to the album

        PostedActivity posted = Robolectric.buildActivity(PostedActivity.class, next.putExtra("kind_id", "42")).setup().get();
        run();
        // After the upload, extraMap holds the picked path under its own path, and jsonList holds
        // one uploaded entry.
        assertEquals(path, PostSession.extraMap.get(path));
        assertEquals(1, PostSession.jsonList.size());
        ((EditText) posted.findViewById(R.id.posted_z_simple)).setText("湖边照片");
        posted.findViewById(R.id.posted_z_send).performClick();
        run();
        assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
        // A successful post also finishes the album screen.
        assertTrue(pick.isFinishing());
        final JSONObject[] list = new JSONObject[1];
        // Reads the channel's posts back to check that the post carries an image tag.
        new HttpRequest(posted).request(R.string.dgc_section_posts_url, json -> list[0] = json, "kind_id", "42");
        run();
        assertTrue(list[0].getJSONArray("list").toString().contains("[img:"));

        // Opened again, the album shows the photo taken since, not the list kept from before.
        photo("b.png");
        AddPhotosNewActivity again = Robolectric.buildActivity(AddPhotosNewActivity.class).setup().get();
        settle();
        LinearLayout groups2 = again.findViewById(R.id.add_photos_groups);
        // The fresh album shows both a.png and b.png, so the earlier list was not reused.
        assertEquals(2, ((AddPhotosNewActivity.PhotoGridTag) groups2.getChildAt(0).findViewById(R.id.add_photos_group_grid).getTag()).items.size());
    }

    @Test
    public void anAlbumPhotoThatCannotBeReadIsDroppedAndThePostGoes() throws Exception {
        // Makes Robolectric refuse image data it cannot decode, so the empty file below fails to
        // load.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Reopening the file for writing truncates it to zero bytes.
        new FileOutputStream(photo("d.png")).close(); // emptied: no image
        PostedActivity posted = Robolectric.buildActivity(PostedActivity.class,
                shadowOf(pickFirst(null)).getNextStartedActivity().putExtra("kind_id", "42")).setup().get();
        run();
        // The unreadable photo is dropped with a toast, and the post is still sent.
        assertEquals("图片无法读取", ShadowToast.getTextOfLatestToast());
        ((EditText) posted.findViewById(R.id.posted_z_simple)).setText("湖边照片");
        posted.findViewById(R.id.posted_z_send).performClick();
        run();
        assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectionStopsAtNine() throws Exception {
        // Ten photos, one more than the maximum.
        for (int i = 0; i < 10; i++) photo("p" + i + ".png");
        AddPhotosNewActivity pick = Robolectric.buildActivity(AddPhotosNewActivity.class).setup().get();
        settle();
        MyGridView grid = ((LinearLayout) pick.findViewById(R.id.add_photos_groups)).getChildAt(0)
                .findViewById(R.id.add_photos_group_grid);
        grid.measure(800, 2000);
        grid.layout(0, 0, 800, 2000);
        Button all = ((LinearLayout) pick.findViewById(R.id.add_photos_groups)).getChildAt(0)
                .findViewById(R.id.add_photos_group_all);
        // Selecting all stops at 9.
        all.performClick();
        assertEquals("完成(9/9)", pick.doneButton.getText().toString());
        // Tapping the tenth photo is refused with a toast and changes nothing.
        grid.performItemClick(grid.getChildAt(9), 9, 9);
        assertEquals("选择已达到最大数量...", ShadowToast.getTextOfLatestToast());
        assertEquals(9, pick.selectedMap.size());
    }

    /** The album's photos picked and handed on (its done button). */
    AddPhotosNewActivity pickFirst(Intent intent) throws Exception {
        AddPhotosNewActivity pick = Robolectric.buildActivity(AddPhotosNewActivity.class, intent).setup().get();
        settle();
        MyGridView grid = ((LinearLayout) pick.findViewById(R.id.add_photos_groups)).getChildAt(0)
                .findViewById(R.id.add_photos_group_grid);
        grid.measure(800, 800);
        grid.layout(0, 0, 800, 800);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        pick.doneButton.performClick();
        return pick;
    }

    @Test
    public void aSendWithoutChannelOrACancelDoesNotHoldTheNextPost() throws Exception {
        PostingTestUtil.register(this::run);
        // A stored channel list holding pp1, so the post screen's channel picker can offer it.
        PindaoListCache stored = new PindaoListCache(RuntimeEnvironment.getApplication(), null, null, false, null, null);
        PindaoChannel channel = new PindaoChannel("pp1", "huashuo_pd");
        channel.title = "湖边";
        channel.imgId = "";
        stored.addItem(channel);
        stored.onLoaded(null);
        photo("c.png");
        // No kind_id is given, so sending first asks for a channel.
        PostedActivity posted = Robolectric.buildActivity(PostedActivity.class,
                shadowOf(pickFirst(null)).getNextStartedActivity()).setup().get();
        run();
        ((EditText) posted.findViewById(R.id.posted_z_simple)).setText("湖边散步");
        posted.findViewById(R.id.posted_z_send).performClick();
        assertEquals("请选择频道再发帖", ShadowToast.getTextOfLatestToast());
        posted.pindaoTitleView.performClick();
        int at = 0;
        while (!"pp1".equals(posted.channelList.get(at).id)) at++;
        posted.pindaoListView.performItemClick(posted.pindaoListView.getAdapter().getView(at, null, null), at, at);
        posted.findViewById(R.id.posted_z_send).performClick();
        run();
        assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());

        // Cancelled while its photo is uploading, the post leaves nothing behind.
        PostedActivity cancelled = Robolectric.buildActivity(PostedActivity.class,
                shadowOf(pickFirst(null)).getNextStartedActivity()).setup().get();
        // Cancelling before run() means the upload is still waiting on the paused executor.
        cancelled.findViewById(R.id.posted_z_cancel).performClick();
        run();
        // The cancelled post leaves no uploaded entry for the next post.
        assertTrue(PostSession.jsonList.isEmpty());
    }

    @Test
    public void aPhotoTakenInTheAlbumIsChosen() throws Exception {
        AddPhotosNewActivity pick = Robolectric.buildActivity(AddPhotosNewActivity.class).setup().get();
        pick.findViewById(R.id.add_photos_take).performClick();
        // The camera intent carries the output Uri the photo is to be written to.
        ShadowActivity.IntentForResult take = shadowOf(pick).getNextStartedActivityForResult();
        Uri out = take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Receiving RESULT_OK makes the album select the file named by that output Uri.
        shadowOf(pick).receiveResult(take.intent, Activity.RESULT_OK, null);
        assertEquals("完成(1/9)", pick.doneButton.getText().toString());
        assertTrue(pick.selectedMap.containsKey(out.getPath()));
    }
}
