/*
 * Runnable that calls loadPost on the post preview layout when run.
 */
package selnotia.widget;

class PostLoadRunnable implements Runnable
{
    final PostPreViewLayout layout;

    PostLoadRunnable(PostPreViewLayout layout)
    {
        this.layout = layout;
    }

    public void run()
    {
        layout.loadPost();
    }
}
