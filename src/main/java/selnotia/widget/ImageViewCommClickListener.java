/*
 * Click listener that keeps an ImageViewComm reference; its click handler takes no action.
 */
package selnotia.widget;

import android.view.View;

class ImageViewCommClickListener implements View.OnClickListener
{
    final ImageViewComm comm;

    ImageViewCommClickListener(ImageViewComm comm)
    {
        this.comm = comm;
    }

    public void onClick(View view)
    {
    }
}
