/*
 * Click listener that enlarges the layout's image view by a step of 0.3 on each click.
 */
package selnotia.widget;

import android.view.View;

class ImageViewBiggerClickListener implements View.OnClickListener
{
    final ImageViewLayout layout;

    ImageViewBiggerClickListener(ImageViewLayout layout)
    {
        this.layout = layout;
    }

    public void onClick(View view)
    {
        layout.imageView.setBigger(0.3D);
    }
}
