/*
 * Called with a loaded avatar bitmap for one feed entry. A null bitmap is ignored; otherwise the
 * entry's avatar is replaced and the page's feed adapter, if it exists, redraws so the picture
 * shows.
 */
package selnotia.lbbs;

import android.graphics.Bitmap;

import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.sns.FeedItem;

class UserPageFeedAvatarCallback implements BitmapCallback {
    final UserPageFeedCallback owner;
    final FeedItem entry;

    UserPageFeedAvatarCallback(UserPageFeedCallback owner, FeedItem entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            this.entry.avatar = new BitmapDrawableWrapper(bitmap);
            if (this.owner.activity.feedAdapter != null) {
                this.owner.activity.feedAdapter.notifyDataSetChanged();
            }
        }
    }
}
