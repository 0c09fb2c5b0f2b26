/*
 * Takes the server's JSON reply for one uploaded image and stores it on the activity and in
 * PostSession. It then posts the activity's upload-done runnable to its handler.
 */
package selnotia.fromzjtxpost.activity;

import android.util.Log;

import org.json.JSONObject;

import selnotia.net.JsonCallback;
import selnotia.fromzjtxpost.PostSession;

class ImageUploadCallback implements JsonCallback {

    final PostedActivity activity;
    final String imgId;

    ImageUploadCallback(PostedActivity activity, String imgId) {
        this.activity = activity;
        this.imgId = imgId;
    }

    @Override
    public void onResult(JSONObject json) {
        // A screen cancelled or left meanwhile keeps nothing of the upload.
        if (activity.isFinishing()) {
            return;
        }
        activity.retImgJson = json;
        Log.d("PostedActivity-tag", "retImgJson:" + json);
        Log.e("-----------------", "retImgJson:" + json);
        PostSession.addJsonObject(json);
        // Keying extraMap by image id marks this image as done. The submit check compares the size
        // of extraMap with the size of orderedParams.
        PostSession.extraMap.put(imgId, imgId);
        //上传成功 发送一个信号 再将信号置为默认
        //设置完成标记
        activity.handler.post(activity.uploadDoneRunnable);
    }
}
