/*
 * Receives an avatar bitmap for one feed item and posts it through the activity's handler, so the
 * item and the list are updated on that handler's thread.
 */
package selnotia.lbbs;

import android.graphics.Bitmap;

import selnotia.image.BitmapCallback;
import selnotia.sns.FeedItem;

class FeedAvatarCallback implements BitmapCallback {
	final FeedsLoadCallback feedsCallback;
	final FeedItem feed;

	FeedAvatarCallback(FeedsLoadCallback feedsCallback, FeedItem feed) {
		this.feedsCallback = feedsCallback;
		this.feed = feed;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		// A null bitmap is dropped, leaving the item's current avatar unchanged.
		if (bitmap != null) {
			feedsCallback.activity.postHelper.handler.post(new AvatarPostRunnable(this,
					bitmap));
		}
	}
}
