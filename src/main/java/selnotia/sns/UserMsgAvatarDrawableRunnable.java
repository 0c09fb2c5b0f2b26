/*
 * Runnable that sets a loaded drawable as the background of the loader's avatar view, and skips
 * this when the view is null.
 */
package selnotia.sns;

import android.graphics.drawable.Drawable;

class UserMsgAvatarDrawableRunnable implements Runnable {

    final UserMsgActivity.AvatarLoader holder;
    final Drawable drawable;

    UserMsgAvatarDrawableRunnable(UserMsgActivity.AvatarLoader holder, Drawable drawable){
	this.holder = holder;
	this.drawable = drawable;
    }

    public void run(){
	if(holder.avatarView != null){
	    holder.avatarView.setBackgroundDrawable(drawable);
	}
    }
}
