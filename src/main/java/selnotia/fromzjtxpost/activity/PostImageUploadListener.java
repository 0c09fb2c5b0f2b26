/*
 * Upload callback for the edit activity that only writes the success flag, message and image id to
 * Logger under the Uploading tag, changing no activity state.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.util.Logger;
import selnotia.widget.ImageUploadLayout;

class PostImageUploadListener implements ImageUploadLayout.UploadCallback {
    final PostNewEditActivity activity;

    PostImageUploadListener(PostNewEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(boolean bRet, String retMsg, String img_id) {
        Logger.log("Uploading", "upload ret:\nbRet:" + bRet + " msg:" + retMsg + "\nimg_id:" + img_id);
    }
}
