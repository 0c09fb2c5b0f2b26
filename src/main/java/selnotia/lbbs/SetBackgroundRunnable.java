/*
 * Sets a drawable loaded by a BackgroundLoader as its target view's background, wrapped as a
 * Runnable so it can be posted to a handler.
 */
package selnotia.lbbs;

import android.graphics.drawable.Drawable;

class SetBackgroundRunnable implements Runnable{
	final LbbsPostViewActivity.BackgroundLoader holder;
	final Drawable drawable;
	SetBackgroundRunnable(LbbsPostViewActivity.BackgroundLoader holder, Drawable drawable){
		this.holder = holder;
		this.drawable = drawable;
	}
	@Override
	public void run() {
		holder.targetView.setBackgroundDrawable(drawable);
	}
}
