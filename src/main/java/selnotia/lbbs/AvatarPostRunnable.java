/*
 * Stores a freshly loaded avatar bitmap on its feed item. It runs on the thread of the handler
 * that posted it, then redraws the feed list if one is attached.
 */
package selnotia.lbbs;

import android.graphics.Bitmap;

import selnotia.image.BitmapDrawableWrapper;

class AvatarPostRunnable implements Runnable {
	final FeedAvatarCallback callback;
	final Bitmap bitmap;

	AvatarPostRunnable(FeedAvatarCallback callback, Bitmap bitmap) {
		this.callback = callback;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		callback.feed.avatar = new BitmapDrawableWrapper(bitmap);

		// The adapter may still be null, because FeedsLoadCallback.onFinish creates it. The avatar
		// stays on the item either way.
		if (callback.feedsCallback.activity.feedAdapter != null) {
			callback.feedsCallback.activity.feedAdapter.notifyDataSetChanged();
		}
	}
}
