/*
 * Receives a feed author's icon once it loads, stores it on that FeedItem and redraws the feed
 * list; a null bitmap leaves the earlier icon in place.
 */
package selnotia.lbbs;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import selnotia.image.BitmapCallback;
import selnotia.sns.FeedItem;

class FeedImageCallback implements BitmapCallback { final LbbsFeedCallback callback; final FeedItem feed; FeedImageCallback(LbbsFeedCallback lbbsFeedCallback, FeedItem feedItem) { this.callback = lbbsFeedCallback; this.feed = feedItem; }
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    this.feed.icon = new BitmapDrawable(bitmap);
                    // The adapter may not be built yet; the item still keeps the new icon for when
                    // it is.
                    if (this.callback.activity.feedAdapter != null) {
                        this.callback.activity.feedAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
