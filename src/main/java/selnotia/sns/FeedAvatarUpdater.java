/*
 * Posted by FeedAvatarCallback, this stores a loaded bitmap as one feed's avatar and asks the feed
 * adapter to redraw.
 */
package selnotia.sns;

import android.graphics.Bitmap;

import selnotia.image.BitmapDrawableWrapper;

class FeedAvatarUpdater implements Runnable {
	final FeedAvatarCallback callback;
	final Bitmap bitmap;
	
	FeedAvatarUpdater(FeedAvatarCallback callback, Bitmap bitmap) {
		this.callback = callback;
		this.bitmap = bitmap;
	}

	public void run() {
		// With a null bitmap the feed keeps the avatar FeedsLoadCallback already gave it.
		if (bitmap != null) {
			callback.feed.avatar = new BitmapDrawableWrapper(bitmap);
			// The adapter is created only in FeedsLoadCallback.onFinish, so it may still be null
			// here.
			if (callback.parent.activity.adapter != null) {
				callback.parent.activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
