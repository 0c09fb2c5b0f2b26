/*
 * Updates the post view first, then clears the loading flag and hides the loading view.
 */
package selnotia.widget;

import android.view.View;

class PostRefreshRunnable implements Runnable
{
    final PostPreViewLayout layout;

    PostRefreshRunnable(PostPreViewLayout layout)
    {
        this.layout = layout;
    }

    public void run()
    {
        layout.updatePostView();
        layout.loading = false;
        layout.loadingView.setVisibility(View.GONE);
    }
}
