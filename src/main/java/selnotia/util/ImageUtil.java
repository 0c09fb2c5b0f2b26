package selnotia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes and scales bitmaps to the sizes lists show.
 */
public class ImageUtil {

	public enum ScaleMode {
		/** The whole image fits inside the box, keeping its proportions. */
		FIT
	}

	/**
	 * Decodes the file at no more than about twice the box, then scales it to fit the box. Null
	 * when the file can't be decoded.
	 */
	public static Bitmap decode(String path, int width, int height, ScaleMode mode) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0)
			return null;
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height)
			sample *= 2;
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap raw = BitmapFactory.decodeFile(path, opts);
		if (raw == null)
			return null;
		Bitmap fitted = fit(raw, width, height);
		if (fitted != raw)
			raw.recycle();
		return fitted;
	}

	/** Fits the bitmap inside a size x size square, keeping its proportions. */
	public static Bitmap scale(Bitmap src, int size) {
		return src == null ? null : fit(src, size, size);
	}

	static Bitmap fit(Bitmap src, int width, int height) {
		float ratio = Math.min(width / (float) src.getWidth(), height / (float) src.getHeight());
		int w = Math.max(1, Math.round(src.getWidth() * ratio));
		int h = Math.max(1, Math.round(src.getHeight() * ratio));
		return Bitmap.createScaledBitmap(src, w, h, true);
	}
}
