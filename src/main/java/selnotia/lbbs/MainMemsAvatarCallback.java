/*
 * Receives the avatar bitmap for one member, stores it on that member, and notifies the member
 * adapter, if one exists, so the grid redraws. A null bitmap leaves the current avatar in place.
 */
package selnotia.lbbs;

import android.graphics.Bitmap;

import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.pindao.UserNetFriendItem;

class MainMemsAvatarCallback implements BitmapCallback {

	MainMemsLoadCallback owner;
	UserNetFriendItem member;
	
	public MainMemsAvatarCallback(MainMemsLoadCallback o,UserNetFriendItem u){
		
		owner=o;
		member=u;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bit) {
		
		if(bit!=null){
			
			member.avatar=new BitmapDrawableWrapper(bit);
			
			if(owner.activity.memsAdapter!=null){
				
				owner.activity.memsAdapter.notifyDataSetChanged();
				
			}
		}
		
	}

}
