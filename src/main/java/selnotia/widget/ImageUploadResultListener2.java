/*
 * Handles the upload outcome for the widget. On success it stores the image id, dismisses the
 * upload dialog, reports the result to the widget's upload listener and refreshes the view. On
 * failure it shows a short toast made of a fixed prefix followed by the message.
 */
package selnotia.widget;

import android.widget.Toast;

class ImageUploadResultListener2
    implements ImageUploadLayout.UploadCallback
{
    final ImageUploadWidget widget;

    ImageUploadResultListener2(ImageUploadWidget widget)
    {
        this.widget = widget;
    }

	@Override
    public void onUploadResult(boolean flag, String msg, String imgId) {
        if(flag)
        {
            widget.imgId = imgId;
            widget.uploadDialog.dismiss();
            widget.uploadListener.onUploadLogged(flag, msg, imgId);
            if(flag)
                widget.updateView();
        }
        else
        {
            String s = (new StringBuilder("\u56FE\u7247\u4E0A\u4F20\u5931\u8D25\uFF01")).append(msg).toString();
            Toast toast = Toast.makeText(widget.context, s, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

}
