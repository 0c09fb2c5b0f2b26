/*
 * Upload listener that only logs the success flag, message and image id under the widget's tag.
 */
package selnotia.widget;

import selnotia.util.Logger;

class ImageUploadLogListener implements ImageUploadWidget.ImageUploadListener
{
    final ImageUploadWidget widget;

    ImageUploadLogListener(ImageUploadWidget widget)
    {
        this.widget = widget;
    }

	@Override
	public void onUploadLogged(boolean bFlag, String msg, String img_id) {
        Logger.log(widget.TAG, (new StringBuilder("bFlag:")).append(bFlag).append(" msg:").append(msg).append(" img_id:").append(img_id).toString());
	}

}
