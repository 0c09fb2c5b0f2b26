/*
 * Per-image upload callback for the edit activity: it stores the result JSON and the key given at
 * construction, then posts the upload-finish runnable to the host view.
 */
package selnotia.fromzjtxpost.activity;

import android.util.Log;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

/**
 * 上传图片后的回调函数
 */
class PostImageUploadCallback implements JsonCallback {
    final PostNewEditActivity activity;
    final String key;

    PostImageUploadCallback(PostNewEditActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onResult(JSONObject json) {
        // 处理JSON数据
        activity.uploadJson = json;
        Log.d(PostNewEditActivity.TAG, "retImgJson:" + json);
        Log.e("--------上传成功---------", "retImgJson:" + json);
        Log.e("上传成功", key);
        // Both fields are set before the post, so the queued runnable sees this result's values.
        activity.uploadedKey = key;
        activity.hostView.post(activity.uploadFinishRunnable);
    }
}
