/*
 * Receives the avatar bitmap loaded for one feed and posts a FeedAvatarUpdater to the activity
 * helper's handler, so the feed and adapter are updated on that handler's thread.
 */
package selnotia.sns;

import android.graphics.Bitmap;

import selnotia.image.BitmapCallback;

class FeedAvatarCallback implements BitmapCallback {
	final FeedsLoadCallback parent;
	final FeedItem feed;
	
	FeedAvatarCallback(FeedsLoadCallback parent, FeedItem feed) {
		this.parent = parent;
		this.feed = feed;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		parent.activity.helper.handler.post(new FeedAvatarUpdater(this, bitmap));
	}

}
