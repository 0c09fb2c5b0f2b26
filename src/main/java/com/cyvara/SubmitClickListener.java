/*
 * Submits the post unless photos are still uploading. It submits when nothing is selected, when
 * there is no adapter or upload record, or when the selected count equals the uploaded count;
 * otherwise a toast asks the user to wait.
 */
package com.cyvara;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class SubmitClickListener implements View.OnClickListener {
    final PostedActivity activity;

    SubmitClickListener(PostedActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View arg0) {
        Log.e("选择图片数量：", activity.uploading != null ? "" + activity.uploading.size() : "0");
        if (activity.uploading == null || activity.uploading.size() <= 0
                || activity.imageAdapter == null || activity.imageAdapter.uploadedPaths == null
                || activity.uploading.size() == activity.imageAdapter.uploadedPaths.size()) {
            activity.submit();
        } else {
            Toast.makeText(activity, "图片上传中，请稍后...", Toast.LENGTH_SHORT).show();
        }
    }
}
