/*
 * Submits the post once input passes verification. While images are still uploading it shows a
 * toast instead of submitting.
 */
package selnotia.fromzjtxpost.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class UploadCheckClickListener implements View.OnClickListener {

    final PostedNewActivity activity;

    UploadCheckClickListener(PostedNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v1) {
        boolean bVerify = activity.verifyInput();
        if (bVerify) {
            if (activity.imageUploader != null && activity.imageUploader.uploadedList != null) {
                // Uploads count as done when uploadedList has one entry fewer than photoList, e.g.
                // 4 and 3.
                if (activity.photoList.size() - 1 == activity.imageUploader.uploadedList.size()) {
                    Log.e("上传图片完毕...", "上传图片完毕...");
                    activity.submitPost();
                } else {
                    Log.e("正在上传图片...", "正在上传图片...");
                    Toast.makeText(activity, "正在上传图片...", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // With no uploader or no uploaded list, the post is submitted without waiting on
                // images.
                Log.e("没有图片", "没有图片");
                activity.submitPost();
            }
        }
    }
}
