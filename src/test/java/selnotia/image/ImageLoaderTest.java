package selnotia.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selnotia.tourism.R;
import server.ImageRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	Context context;
	/**
	 * JUnit builds a new test instance per test, so this list starts empty in each test.
	 */
	final List<Bitmap> got = new ArrayList<Bitmap>();
	final BitmapCallback callback = new BitmapCallback() {
		public void onBitmapLoaded(Bitmap bitmap) {
			got.add(bitmap);
		}
	};

	@Before
	public void setUp() {
		StandInServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * Encodes a blank bitmap of the given size as PNG, giving the server or file real image bytes
	 * to decode.
	 */
	static byte[] png(int w, int h) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	void waitForCallback() throws Exception {
		// Up to 500 rounds of 10 ms, about 5 seconds, allow the background load to finish; each
		// idle delivers any callback posted to the main thread.
		for (int i = 0; i < 500 && got.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, got.size());
	}

	@Test
	public void loadsAnUploadedImageFittedToSizeThenFromCache() throws Exception {
		String id = ImageRoutes.store(png(300, 150));
		ImageLoader loader = new ImageLoader(context, 100, 100);

		assertNull(loader.loadBitmap(id, callback));
		waitForCallback();

		Bitmap b = got.get(0);
		// Fitting 300×150 inside 100×100 keeps the 2:1 ratio: the width is capped at 100, so the
		// height becomes 50.
		assertEquals(100, b.getWidth());
		assertEquals(50, b.getHeight());
		// A second request for the same id returns the cached bitmap at once, and idling shows
		// that no second callback arrives.
		assertSame(b, loader.loadBitmap(id, callback));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, got.size());
	}

	@Test
	public void loadsAFileOnTheDevice() throws Exception {
		File f = new File(context.getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(f);
		out.write(png(40, 60));
		out.close();

		// With a 0×0 target the decoded height stays 60, the file's own height.
		new ImageLoader(context, 0, 0).loadBitmap(f.getPath(), callback);
		waitForCallback();

		assertEquals(60, got.get(0).getHeight());
	}

	@Test
	public void missingImageGivesPlaceholderThenNull() throws Exception {
		ImageLoader loader = new ImageLoader(context, 100, 100);
		loader.defaultResId = R.drawable.attach_img_new;

		// With defaultResId set, a miss returns the placeholder immediately; the callback then
		// receives null and nothing is cached under that id.
		assertNotNull(loader.loadBitmap("no-such-image", callback));
		waitForCallback();

		assertNull(got.get(0));
		assertTrue(loader.getCachedBitmap("no-such-image") == null);
	}
}
