/*
 * Upload callback for the posted screen that only writes the success flag, message and image id to
 * Logger under the Uploading tag, changing no activity state.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.util.Logger;
import selnotia.widget.ImageUploadLayout;

class PostedImageUploadListener implements ImageUploadLayout.UploadCallback {
    final PostedActivity activity;

    PostedImageUploadListener(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(boolean bRet, String retMsg, String img_id) {
        Logger.log("Uploading", "upload ret:\nbRet:" + bRet + " msg:" + retMsg + "\nimg_id:" + img_id);
    }
}
