/*
 * On click, shows a short toast made of a fixed prefix and an image path: the configured image
 * directory, a slash, the image name and .jpg. For example, directory /x/img and name a give
 * /x/img/a.jpg. The click only builds and shows this message.
 */
package selnotia.widget;

import android.view.View;
import android.widget.Toast;

import selnotia.util.FileNameUtil;

class ImageViewSaveClickListener implements View.OnClickListener
{
    final ImageViewLayout layout;

    ImageViewSaveClickListener(ImageViewLayout layout)
    {
        this.layout = layout;
    }

    public void onClick(View view)
    {
        Toast toast = Toast.makeText(layout.context, (new StringBuilder("\u4E0B\u8F7D\u6210\u529F\uFF1A")).append(FileNameUtil.getPath(layout.context, layout.config.imageDir)).append("/").append(layout.imageName).append(".jpg").toString(), Toast.LENGTH_SHORT);
        toast.show();
    }
}
