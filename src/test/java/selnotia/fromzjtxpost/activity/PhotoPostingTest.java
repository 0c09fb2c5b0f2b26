package selnotia.fromzjtxpost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;

import selnotia.basic.UserStore;
import selnotia.fromzjtxpost.PostSession;
import selnotia.net.HttpRequest;
import selnotia.tourism.R;
import selnotia.widget.MyGridView;
import server.StandInServer;

/** Picking album photos, uploading them and posting or editing with them. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPostingTest {
    final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        StandInServer.start();
        ShadowPausedAsyncTask.overrideExecutor(background);
        PostSession.orderedParams = null;
        PostSession.photoList = null;
        PostSession.extraMap.clear();
        PostSession.jsonList.clear();
    }

    void run() {
        for (int i = 0; i < 3; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for a screen's loading thread, then runs what it handed to the main thread. */
    void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            run();
        }
    }

    static String photo(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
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
        grid.measure(800, 800);
        grid.layout(0, 0, 800, 800);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("完成(1/9)", pick.doneButton.getText().toString());
        pick.doneButton.performClick();
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals(PostedActivity.class.getName(), next.getComponent().getClassName());

        PostedActivity posted = Robolectric.buildActivity(PostedActivity.class, next.putExtra("kind_id", "42")).setup().get();
        run();
        assertEquals(path, PostSession.extraMap.get(path));
        assertEquals(1, PostSession.jsonList.size());
        ((EditText) posted.findViewById(R.id.posted_z_simple)).setText("湖边照片");
        posted.findViewById(R.id.posted_z_send).performClick();
        run();
        assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
        final JSONObject[] list = new JSONObject[1];
        new HttpRequest(posted).request(R.string.dgc_section_posts_url, json -> list[0] = json, "kind_id", "42");
        run();
        assertTrue(list[0].getJSONArray("list").toString().contains("[img:"));

        // Opened again, the album shows the photo taken since, not the list kept from before.
        photo("b.png");
        AddPhotosNewActivity again = Robolectric.buildActivity(AddPhotosNewActivity.class).setup().get();
        settle();
        LinearLayout groups2 = again.findViewById(R.id.add_photos_groups);
        assertEquals(2, ((AddPhotosNewActivity.PhotoGridTag) groups2.getChildAt(0).findViewById(R.id.add_photos_group_grid).getTag()).items.size());
    }

    @Test
    public void selectionStopsAtNine() throws Exception {
        for (int i = 0; i < 10; i++) photo("p" + i + ".png");
        AddPhotosNewActivity pick = Robolectric.buildActivity(AddPhotosNewActivity.class).setup().get();
        settle();
        MyGridView grid = ((LinearLayout) pick.findViewById(R.id.add_photos_groups)).getChildAt(0)
                .findViewById(R.id.add_photos_group_grid);
        grid.measure(800, 2000);
        grid.layout(0, 0, 800, 2000);
        Button all = ((LinearLayout) pick.findViewById(R.id.add_photos_groups)).getChildAt(0)
                .findViewById(R.id.add_photos_group_all);
        all.performClick();
        assertEquals("完成(9/9)", pick.doneButton.getText().toString());
        grid.performItemClick(grid.getChildAt(9), 9, 9);
        assertEquals("选择已达到最大数量...", ShadowToast.getTextOfLatestToast());
        assertEquals(9, pick.selectedMap.size());
    }

    @Test
    public void editedPostGetsUploadedPhotos() throws Exception {
        new UserStore(RuntimeEnvironment.getApplication()).putValue("ibg_udid", "1", "");
        final JSONObject[] sent = new JSONObject[1];
        new HttpRequest(RuntimeEnvironment.getApplication()).request(R.string.posted_send_url, json -> sent[0] = json,
                "uid", "1", "subject", "旧标题", "simple", "旧内容", "kind_id", "43");
        run();
        PostSession.currentPostId = sent[0].getString("post_id");
        ActivityController<PostNewEditActivity> controller = Robolectric.buildActivity(PostNewEditActivity.class).setup();
        PostNewEditActivity edit = controller.get();
        run();
        assertEquals("旧标题", ((EditText) edit.findViewById(R.id.post_edit_subject)).getText().toString());

        // Album photos for the edit page go through the upload screen.
        String path = photo("b.png");
        PostSession.orderedParams = new LinkedHashMap<String, String>();
        PostSession.orderedParams.put(path, path);
        UploadingPhotosActivity up = Robolectric.buildActivity(UploadingPhotosActivity.class).setup().get();
        settle();
        assertEquals(1, up.gridView.getAdapter().getCount());
        up.findViewById(R.id.up_send).performClick();
        run();
        assertEquals("上传完成(1)", ShadowToast.getTextOfLatestToast());
        assertTrue(up.isFinishing());

        controller.pause().resume();
        ((EditText) edit.findViewById(R.id.post_edit_subject)).setText("新标题");
        edit.findViewById(R.id.post_edit_submit).performClick();
        run();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        final JSONObject[] view = new JSONObject[1];
        new HttpRequest(edit).request(R.string.lbbs_post_view_url, json -> view[0] = json, "post_id", PostSession.currentPostId);
        run();
        JSONObject post = view[0].getJSONObject("post");
        assertEquals("新标题", post.getString("subject"));
        assertNotNull(post.getString("img_ids"));
        assertTrue(post.getString("img_ids").length() > 0);
    }
}
