/*
 * Holds a drawable and a PostClickWrapper and, when run, sets the drawable as the background of
 * the wrapper's view.
 */
package selnotia.widget;

import android.graphics.drawable.Drawable;

class PostBackgroundRunnable implements Runnable
{
    final Drawable drawable;
    final PostPreViewLayout.PostClickWrapper wrapper;

    PostBackgroundRunnable(PostPreViewLayout.PostClickWrapper wrapper, Drawable drawable)
    {
        this.wrapper = wrapper;
        this.drawable = drawable;
    }

    public void run()
    {
        wrapper.view.setBackgroundDrawable(drawable);
    }
}
