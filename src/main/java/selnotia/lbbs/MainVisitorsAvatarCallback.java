/*
 * Receives the avatar bitmap for one visitor, stores it on that visitor, and notifies the visitors
 * adapter, if one exists, so the list redraws. A null bitmap leaves the current avatar in place.
 */
package selnotia.lbbs;

import android.graphics.Bitmap;

import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.pindao.UserNetFriendItem;

class MainVisitorsAvatarCallback implements BitmapCallback {

	MainVisitorsLoadCallback owner;
	UserNetFriendItem member;
	
	public MainVisitorsAvatarCallback(MainVisitorsLoadCallback o,UserNetFriendItem u){
		
		owner=o;
		member=u;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bit) {
		
		if(bit!=null){
			
			member.avatar=new BitmapDrawableWrapper(bit);
			
			if(owner.activity.visitorsAdapter!=null){
				
				owner.activity.visitorsAdapter.notifyDataSetChanged();
				
			}
		}
		
	}

}
