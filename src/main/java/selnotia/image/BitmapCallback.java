package selnotia.image;

import android.graphics.Bitmap;

/**
 * Told on the main thread when an image that ImageLoader fetched in the background is ready;
 * the bitmap is null when the image could not be had.
 */
public interface BitmapCallback {
	void onBitmapLoaded(Bitmap bitmap);
}
