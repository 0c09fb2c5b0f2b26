/*
 * Called with a loaded avatar for one visitor entry. A null bitmap returns at once; otherwise the
 * entry's avatar is replaced and the visitors adapter, if created, redraws.
 */
package selnotia.lbbs;

import android.graphics.Bitmap;

import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.pindao.UserNetFriendItem;

class VisitorAvatarCallback implements BitmapCallback {

	final VisitorsPageCallback owner;
	final UserNetFriendItem entry;

	VisitorAvatarCallback(VisitorsPageCallback owner,
			UserNetFriendItem entry) {
		this.owner = owner;
		this.entry = entry;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		this.entry.avatar = new BitmapDrawableWrapper(bitmap);
		if (this.owner.activity.visitorAdapter != null) {
		    this.owner.activity.visitorAdapter.notifyDataSetChanged();
		}
	}

}
