/*
 * Runnable that stores a loaded drawable as the task item's avatar and then notifies the list
 * adapter, so the row redraws with that avatar.
 */
package selnotia.sns;

import android.graphics.drawable.Drawable;

class UserMsgItemAvatarRunnable implements Runnable {

    final UserMsgActivity.AvatarLoaderTask holder;
    final Drawable drawable;

    UserMsgItemAvatarRunnable(UserMsgActivity.AvatarLoaderTask holder, Drawable drawable){
	this.holder = holder;
	this.drawable = drawable;
    }

    public void run(){
	if (holder.item != null) {
	    holder.item.avatar = drawable;
	    if (holder.activity.listAdapter != null)
		holder.activity.listAdapter.notifyDataSetChanged();
	}
    } 
    
}
