/*
 * Receives the image upload result for the creator activity.
 */
package selnotia.pindao;

import android.widget.Toast;

import selnotia.widget.ImageUploadLayout;

class ImageUploadCallback implements ImageUploadLayout.UploadCallback {
  final PindaoHuashuoCreatorActivity activity;
  ImageUploadCallback(PindaoHuashuoCreatorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onUploadResult(boolean success, String errmsg, String imgId) {
    if (success) {
      // The returned image id is stored before onImageReady runs, and the progress dialog is
      // closed after that.
      activity.imageUrl = imgId;
      activity.onImageReady();
      activity.progressDialog.dismiss();
    } else {
      // On failure, the error message is appended to a short toast.
      Toast.makeText(activity, "图片上传失败！" + errmsg, Toast.LENGTH_SHORT).show();
    }
  }
}
