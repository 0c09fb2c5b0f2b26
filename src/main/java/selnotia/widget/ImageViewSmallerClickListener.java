/*
 * Click listener that shrinks the layout's image view by a step of 0.3 on each click.
 */
package selnotia.widget;

import android.view.View;

class ImageViewSmallerClickListener implements View.OnClickListener
{
    final ImageViewLayout layout;

    ImageViewSmallerClickListener(ImageViewLayout layout)
    {
        this.layout = layout;
    }

    public void onClick(View view)
    {
        layout.imageView.setSmaller(0.3D);
    }
}
