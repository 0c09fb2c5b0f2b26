/*
 * Click listener that starts the widget's image upload, whichever view was clicked.
 */
package selnotia.widget;

import android.view.View;

class ImageUploadClickListener2 implements View.OnClickListener
{
    final ImageUploadWidget widget;

    ImageUploadClickListener2(ImageUploadWidget widget)
    {
        this.widget = widget;
    }

    public void onClick(View view)
    {
        widget.startUpload();
    }
}
