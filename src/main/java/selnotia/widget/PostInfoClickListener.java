/*
 * Click listener that asks the post preview layout to fetch the post information.
 */
package selnotia.widget;

import android.view.View;

class PostInfoClickListener implements View.OnClickListener
{
    final PostPreViewLayout layout;

    PostInfoClickListener(PostPreViewLayout layout)
    {
        this.layout = layout;
    }

    public void onClick(View view)
    {
        layout.getPostInfo();
    }
}
