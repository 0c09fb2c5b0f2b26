/*
 * Drives the album and the full-size preview from a post screen, with uploads held on a paused
 * executor so each test decides when they run. photo writes a small camera picture, and album
 * opens the album through the post's add cell and waits for its photos. The tests then check the
 * done count, the hand-back of chosen paths to the post, the upload of a turned copy and the limit
 * of nine.
 */
package com.cyvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import selnotia.tourism.R;
import selnotia.widget.MyGridView;
import server.StandInServer;

/** Choosing photos in the album and in the large preview, up to 9. */
@RunWith(RobolectricTestRunner.class)
public class AddPhotosActivityTest {
    /**
     * AsyncTasks queue here and run only on background.runAll(), so uploads started by a choice
     * stay pending until a test releases them.
     */
    final PausedExecutorService background = new PausedExecutorService();
    PostedActivity posted;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Set before the post screen is built, so tasks it starts during setup also wait on the
        // paused executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        posted = Robolectric.buildActivity(PostedActivity.class, new Intent().putExtra("kind_id", "31")).setup().get();
    }

    /**
     * Writes a 40x30 JPEG under DCIM/Camera, where the album looks, and returns its path, the key
     * the post keeps for it; a turned copy therefore reads 30x40.
     */
    static String photo(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f.getPath();
    }

    /** The album, opened from the post's add cell, with its photos shown. */
    AddPhotosActivity album() throws Exception {
        // The grid needs measuring and layout before it has child views to click.
        posted.imageGrid.measure(800, 800);
        posted.imageGrid.layout(0, 0, 800, 800);
        // With nothing chosen yet, cell 0 is the add cell, whose tap opens the photo popup.
        posted.imageGrid.performItemClick(posted.imageGrid.getChildAt(0), 0, 0);
        assertTrue(posted.photoPopup.isShowing());
        posted.photoPopup.getContentView().findViewById(R.id.posted_photo_album).performClick();
        Intent next = shadowOf(posted).getNextStartedActivity();
        AddPhotosActivity album = Robolectric.buildActivity(AddPhotosActivity.class, next).setup().get();
        // The album fills photos off the main thread; up to 200 waits of 10 ms give it two
        // seconds, and the idle then runs the main-thread updates that follow.
        for (int i = 0; i < 200 && album.photos == null; i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        return album;
    }

    @Test
    public void photosCheckedInTheAlbumJoinThePost() throws Exception {
        String a = photo("a.jpg");
        String b = photo("b.jpg");
        AddPhotosActivity album = album();
        assertEquals(android.view.View.GONE, album.findViewById(R.id.add_photos_take).getVisibility());
        LinearLayout groups = album.findViewById(R.id.add_photos_groups);
        assertEquals(1, groups.getChildCount());
        Button all = groups.getChildAt(0).findViewById(R.id.add_photos_group_all);
        // The group's all button carries its grid as the tag; laying the grid out first gives it
        // cells before the button acts on them.
        MyGridView grid = (MyGridView) all.getTag();
        grid.measure(800, 800);
        grid.layout(0, 0, 800, 800);
        all.performClick();
        // The done label counts the chosen photos against the limit: two chosen gives (2/9).
        assertEquals("完成(2/9)", album.doneView.getText().toString());
        album.doneView.performClick();
        assertTrue(album.isFinishing());
        assertTrue(posted.imagePaths.contains(a) && posted.imagePaths.contains(b));
        // Both paths reach the post and each waits in uploading, since the paused executor has not
        // run yet.
        assertEquals(2, posted.uploading.size());
    }

    @Test
    public void aPhotoTurnedInTheAlbumPreviewThenTickedOrTickedAgainIsUploadedTurned() throws Exception {
        String a = photo("e.jpg");
        MyGridView grid = ((LinearLayout) album().findViewById(R.id.add_photos_groups)).getChildAt(0).findViewById(R.id.add_photos_group_grid);
        grid.measure(800, 800);
        grid.layout(0, 0, 800, 800);
        // A tap on the picture itself, not on its check button, opens the preview.
        grid.getChildAt(0).findViewById(R.id.gridview_imgview).performClick();
        Intent preview = shadowOf(SessionState.addPhotosActivity).getNextStartedActivity();
        ImagePageActivity page = Robolectric.buildActivity(ImagePageActivity.class, preview).setup().get();
        page.findViewById(R.id.image_page_right).performClick();
        // Three taps end ticked, after one untick in between.
        for (int i = 0; i < 3; i++) page.selectView.performClick(); // ticked, unticked, ticked again
        page.doneButton.performClick();
        // Reopened, the preview shows the chosen turned copy.
        Bitmap shown = Robolectric.buildActivity(ImagePageActivity.class, preview).setup().get().bitmap;
        assertEquals("30x40", shown.getWidth() + "x" + shown.getHeight());
        // Done on the page starts the album again; the album's done hands the choice to the post,
        // which then uploads it.
        Robolectric.buildActivity(AddPhotosActivity.class, shadowOf(page).getNextStartedActivity()).setup().get().doneView.performClick();
        // Each round runs the queued tasks, then the main-thread callbacks, which may queue more;
        // three rounds let a short chain of steps finish.
        for (int i = 0; i < 3; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Downloads the upload by the id the post recorded for the path; 30x40 shows the turned
        // copy was sent.
        Bitmap up = BitmapFactory.decodeStream(new java.net.URL(posted.getString(R.string.comm_cut_img_url) + "?id=" + posted.imageIdMap.get(a)).openStream());
        assertEquals("30x40", up.getWidth() + "x" + up.getHeight());
    }

    @Test
    public void previewTogglesTheChoiceAndStopsAtNine() throws Exception {
        String a = photo("c.jpg");
        // Opened with className posted, the preview adds its choice straight to the post screen,
        // as the later asserts show.
        Intent intent = new Intent().putExtra("path", a).putExtra("className", "posted");
        ImagePageActivity page = Robolectric.buildActivity(ImagePageActivity.class, intent).setup().get();
        page.selectView.performClick();
        assertEquals("完成(1/9)", page.doneButton.getText().toString());
        page.doneButton.performClick();
        assertTrue(page.isFinishing());
        assertTrue(posted.imagePaths.contains(a));

        // The album refuses a tenth photo.
        for (int i = 0; i < 8; i++) posted.selectedPhotos.put("/x/" + i, "/x/" + i);
        photo("d.jpg");
        AddPhotosActivity album = Robolectric.buildActivity(AddPhotosActivity.class).setup().get();
        for (int i = 0; i < 200 && album.photos == null; i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        MyGridView grid = (MyGridView) ((LinearLayout) album.findViewById(R.id.add_photos_groups))
                .getChildAt(0).findViewById(R.id.add_photos_group_grid);
        grid.measure(800, 800);
        grid.layout(0, 0, 800, 800);
        // The cell for d.jpg is found by its item's id rather than by position, since the grid
        // also shows c.jpg.
        for (int i = 0; i < grid.getChildCount(); i++) {
            android.view.View button = grid.getChildAt(i).findViewById(R.id.gridview_imgbtn);
            if (((MediaItem) button.getTag()).id.endsWith("d.jpg")) button.performClick();
        }
        // The tenth pick is refused: the count stays at nine, a toast says so and the done label
        // never shows 10.
        assertEquals(9, posted.selectedPhotos.size());
        assertEquals("选择已达到最大数量...", ShadowToast.getTextOfLatestToast());
        assertFalse(((TextView) album.doneView).getText().toString().contains("10"));
    }
}
