/*
 * Click listener that asks the image layout to refresh, ignoring which view was clicked.
 */
package selnotia.widget;

import android.view.View;

class ImageViewRefreshClickListener implements View.OnClickListener
{
    final ImageViewLayout layout;

    ImageViewRefreshClickListener(ImageViewLayout layout)
    {
        this.layout = layout;
    }

    public void onClick(View view)
    {
        layout.refresh();
    }
}
