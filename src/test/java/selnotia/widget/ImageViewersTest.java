/*
 * Robolectric tests of the full-screen image dialog and of ImageViewLayout, using PNGs stored
 * through ImageRoutes on StandInServer, whose returned ids serve as image urls. Loading finishes
 * in the background, so waitFor alternates sleeps with main-looper idles. The tests cover open,
 * save, zoom, download and close of the dialog, a failed load retried with a tap, and which image
 * wins when two loads overlap.
 */
package selnotia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.tourism.R;
import selnotia.util.FileNameUtil;
import server.ImageRoutes;
import server.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageViewersTest {

	Activity activity;

	@Before
	public void setUp() {
		StandInServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Encodes a blank 40×30 PNG and stores it; the returned id is what the widgets take as an
	 * image url.
	 */
	static String storePng() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return ImageRoutes.store(out.toByteArray());
	}

	/**
	 * Polls at most 300 times, 10 ms apart, and gives up quietly so the following assertion
	 * reports the timeout.
	 */
	static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void clickingAPostImageOpensItFullScreenAndSavesIt() throws Exception {
		String id = storePng();
		ImageViewComm comm = new ImageViewComm(activity);
		comm.setImageUrl(id);
		comm.performClick();
		ImageListDialog dialog = (ImageListDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		final ImageListViewLayout list = dialog.imageList;
		assertEquals("1/1", list.indexView.getText().toString());
		// The loaded image is expected as <id>.jpg in the configured image dir, so the file's
		// appearance marks the load as finished.
		final File saved = new File(FileNameUtil.getDirPath(activity, ImageListViewLayout.config.imageDir), id + ".jpg");
		waitFor(() -> saved.exists());
		assertNotNull(list.imageViews.get(0).getDrawable());

		list.findViewById(R.id.image_zoom_in).performClick();
		// A single zoom-in step scales the image from 1.0 to 1.3.
		assertEquals(1.3f, list.imageViews.get(0).getScaleX(), 0.001);
		list.findViewById(R.id.image_download).performClick();
		// The toast carries the full saved path, built from the same directory and file name as
		// above.
		assertEquals("下载成功：" + saved.getParent() + "/" + id + ".jpg", ShadowToast.getTextOfLatestToast());

		// Back needs both the down and the up event; the dialog is expected closed only after the
		// release.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
		// 100 ms of clock time lets the posted cleanup run, which empties imageViews after the
		// dismissal.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		assertTrue(list.imageViews.isEmpty());
	}

	@Test
	public void aFailedImageOffersARefreshThatLoadsIt() throws Exception {
		final ImageViewLayout layout = new ImageViewLayout(activity);
		// No image is stored under 99999999, so the load fails and infoText shows the
		// tap-to-refresh message.
		layout.setImage("99999999", "missing", null);
		waitFor(() -> !layout.loading);
		assertEquals(View.VISIBLE, layout.infoText.getVisibility());
		assertEquals("图片加载失败.点击刷新!\n", layout.infoText.getText().toString());

		// imageUrl is set directly before the tap so the refresh loads a stored PNG; loading is
		// already true right after the click, so the reload starts synchronously.
		layout.imageUrl = storePng();
		layout.infoText.performClick();
		assertTrue(layout.loading);
		waitFor(() -> !layout.loading);
		assertEquals(View.VISIBLE, layout.imageView.getVisibility());
		assertEquals(View.GONE, layout.loadingArea.getVisibility());
		assertNotNull(layout.bitmap);
	}

	@Test
	public void anImageSetWhileAnotherLoadsIsTheOneShown() throws Exception {
		final ImageViewLayout layout = new ImageViewLayout(activity);
		layout.setImage(storePng(), "first", null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		// This second setImage comes before the first load can finish; the 20 px width shows the
		// 40×30 image did not replace it.
		layout.setImage(ImageRoutes.store(out.toByteArray()), "second", null);
		waitFor(() -> !layout.loading);
		assertEquals(20, layout.bitmap.getWidth());
	}
}
