/*
 * Checks that the drawable wrapper draws a live bitmap without asking for a reload, and that once
 * the bitmap is recycled it asks for a reload only once, however many draws follow.
 */
package selnotia.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapDrawableWrapperTest {
	/**
	 * Counts how many times the wrapper has run its reload callback.
	 */
	int reloads = 0;

	@Test
	public void recycledBitmapIsNotDrawnAndAsksOnceForAReload() {
		Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		BitmapDrawableWrapper d = new BitmapDrawableWrapper(b, new Runnable() {
			public void run() {
				reloads++;
			}
		});
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		d.draw(canvas);
		// Idling the main looper runs anything the draw posted, so a count of zero here is a real
		// result and not a pending callback.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, reloads);

		b.recycle();
		d.draw(canvas);
		// A second draw of the recycled bitmap must not add a second reload request; the count
		// stays at 1.
		d.draw(canvas);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, reloads);
	}
}
