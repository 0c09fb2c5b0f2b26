package com.cyvara.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import selnotia.image.BitmapCallback;
import selnotia.image.ImageLoader;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a thumbnail (an image address, or a file path on the device) in an ImageView. The view
 * remembers the address it was last given, so a row reused for another item before its image
 * arrives is not overwritten.
 */
public class ThumbnailLoader {
	final ImageLoader loader;
	final Map<ImageView, String> shown = new WeakHashMap<ImageView, String>();

	public ThumbnailLoader(Context context) {
		loader = new ImageLoader(context, 0, 0);
	}

	/**
	 * cacheOnly shows a thumbnail only if it is already cached, and fetches nothing.
	 */
	public void displayImage(final String url, final ImageView view, boolean cacheOnly) {
		shown.put(view, url);
		Bitmap cached = loader.getCachedBitmap(url);
		if (cached != null) {
			view.setImageBitmap(cached);
		} else if (!cacheOnly) {
			loader.loadBitmap(url, new BitmapCallback() {
				public void onBitmapLoaded(Bitmap bitmap) {
					if (bitmap != null && url.equals(shown.get(view))) {
						view.setImageBitmap(bitmap);
					}
				}
			});
		}
	}
}
