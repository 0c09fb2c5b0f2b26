/*
 * Receives an asynchronously loaded avatar bitmap for one visitor, stores it on that visitor's
 * item and redraws the visitors list so the image appears.
 */
package selnotia.lbbs;

import android.graphics.Bitmap;

import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.pindao.UserNetFriendItem;

class AvatarLoadCallback implements BitmapCallback{
	final VisitorsCallback holder;
	final UserNetFriendItem member;
	AvatarLoadCallback(VisitorsCallback holder, UserNetFriendItem member){
		this.holder = holder;
		this.member = member;
	}
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		// A null bitmap leaves the item's existing avatar in place and skips the redraw.
		if(bitmap != null){
			member.avatar = new BitmapDrawableWrapper(bitmap);
			if(holder.activity.adapter != null){
				holder.activity.adapter.notifyDataSetChanged(); 
			}
		}
	}
}
