/*
 * Runnable that applies a prepared Drawable as the background of the view held by its
 * BackgroundLoader, using the older setBackgroundDrawable call.
 */
package selnotia.lbbs;

import android.graphics.drawable.Drawable;

class UserHomeBackgroundRunnable implements Runnable {
    final LbbsUserHomeActivity.BackgroundLoader holder;
    final Drawable drawable;

    UserHomeBackgroundRunnable(LbbsUserHomeActivity.BackgroundLoader holder, Drawable drawable) {
        this.holder = holder;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        this.holder.view.setBackgroundDrawable(this.drawable);
    }
}
