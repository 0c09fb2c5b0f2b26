/*
 * Only logs each upload result, writing the success flag, message and image id under the Uploading
 * tag. It changes no activity state.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.util.Logger;
import selnotia.widget.ImageUploadLayout;

class UploadLogListener implements ImageUploadLayout.UploadCallback {

    final PostedNewActivity activity;

    UploadLogListener(PostedNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(boolean bRet, String msg, String img_id) {
        Logger.log("Uploading", "upload ret:\n"
                + "bRet:" + bRet + " msg:" + msg
                + "\n"
                + "img_id:" + img_id);
    }
}
