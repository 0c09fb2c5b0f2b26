/*
 * Runnable that, when run, sets the drawable given at construction as the background of the
 * holder's header view.
 */
package selnotia.fromzjtxpost.activity;

import android.graphics.drawable.Drawable;

class BackgroundTask implements Runnable {
    final ThemeActivity.ThemeHeaderHolder holder;
    final Drawable drawable;

    BackgroundTask(ThemeActivity.ThemeHeaderHolder holder, Drawable drawable) {
        this.holder = holder;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        holder.header.setBackgroundDrawable(drawable);
    }
}
