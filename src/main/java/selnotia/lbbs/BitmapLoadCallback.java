/*
 * Bitmap callback that sets a loaded image as the icon of one feed item.
 */
package selnotia.lbbs;

import android.graphics.Bitmap;

import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.sns.FeedItem;

class BitmapLoadCallback implements BitmapCallback {

	final LbbsMainCardListActivity activity;
	final FeedItem item;

	BitmapLoadCallback(LbbsMainCardListActivity activity, FeedItem item) { this.activity = activity; this.item = item;}

	@Override
	public void onBitmapLoaded (Bitmap b){
		// A null bitmap leaves the item's existing icon untouched, so a failed load keeps whatever
		// icon the item already had.
		if(b != null){
			item.icon = new BitmapDrawableWrapper(b);
		}
	}

}
