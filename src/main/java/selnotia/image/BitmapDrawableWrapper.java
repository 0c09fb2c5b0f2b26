package selnotia.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * A BitmapDrawable that does not draw a recycled bitmap (which would throw); when it meets one it
 * runs its reload task once, on the main thread, so the owner can build a fresh drawable.
 */
public class BitmapDrawableWrapper extends BitmapDrawable {
	Runnable reloadTask = null;
	boolean reloadPosted = false;

	@SuppressWarnings("deprecation")
	public BitmapDrawableWrapper(Bitmap bitmap) {
		super(bitmap);
	}

	public BitmapDrawableWrapper(Bitmap bitmap, Runnable reloadTask) {
		this(bitmap);
		this.reloadTask = reloadTask;
	}

	@Override
	public void draw(Canvas canvas) {
		Bitmap b = getBitmap();
		if (b != null && b.isRecycled()) {
			if (reloadTask != null && !reloadPosted) {
				reloadPosted = true;
				new Handler(Looper.getMainLooper()).post(reloadTask);
			}
			return;
		}
		super.draw(canvas);
	}
}
