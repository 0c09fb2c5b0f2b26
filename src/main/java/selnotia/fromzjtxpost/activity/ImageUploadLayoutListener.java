/*
 * Upload callback for the uploading screen that only logs the outcome flag, message and image id
 * through Logger; it changes no state on the activity.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.util.Logger;
import selnotia.widget.ImageUploadLayout;

class ImageUploadLayoutListener implements ImageUploadLayout.UploadCallback {
    final UploadingPhotosActivity activity;

    ImageUploadLayoutListener(UploadingPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(boolean bRet, String retMsg, String img_id) {
        Logger.log("Uploading", "upload ret:\nbRet:" + bRet + " msg:" + retMsg + "\nimg_id:" + img_id);
    }
}
