/*
 * Bitmap callback for ShopInfoLayout. A loaded bitmap is wrapped in a BitmapDrawableWrapper, set
 * as the image view's background, then forwarded to the layout's own imageCallback if one is set;
 * a null bitmap changes nothing.
 */
package selnotia.widget;

import android.graphics.Bitmap;

import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;

class ShopImageCallback implements BitmapCallback {
	final ShopInfoLayout layout;

	ShopImageCallback(ShopInfoLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			BitmapDrawableWrapper drawable = new BitmapDrawableWrapper(bitmap);
			layout.imageView.setBackgroundDrawable(drawable);
			if (layout.imageCallback != null) {
				layout.imageCallback.onBitmapLoaded(bitmap);
			}
		}
	}
}
