package com.cyvara.util;

import android.graphics.Bitmap;

public class BitmapUtil {

	/**
	 * The bitmap stretched to width x height, always a new bitmap (the source may be recycled
	 * afterwards); null in gives null.
	 */
	public static Bitmap scale(Bitmap src, int width, int height) {
		if (src == null)
			return null;
		Bitmap out = Bitmap.createScaledBitmap(src, width, height, true);
		if (out == src)
			out = src.copy(src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888, false);
		return out;
	}
}
