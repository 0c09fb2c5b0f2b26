/*
 * Handles the reply to one image upload on PostedNewActivity. It stores the JSON, deletes the
 * directory holding the uploaded temporary file, records the image id as the last one, and posts
 * the upload-done runnable to the handler.
 */
package selnotia.fromzjtxpost.activity;

import android.util.Log;

import java.io.File;

import org.json.JSONObject;

import selnotia.net.JsonCallback;
import selnotia.util.FileUtils;

class UploadSuccessCallback implements JsonCallback {

    final PostedNewActivity activity;
    final String imgId;
    final File tempFile;

    UploadSuccessCallback(PostedNewActivity activity, String imgId, File tempFile) {
        this.activity = activity;
        this.imgId = imgId;
        this.tempFile = tempFile;
    }

    @Override
    public void onResult(JSONObject json) {
        activity.retImgJson = json;
        Log.d("PostedNewActivity-tag", "retImgJson:" + json);
        Log.e("--------上传成功---------", "retImgJson:" + json);
        Log.e("上传成功", imgId);
        String path = tempFile.getPath();
        // The parent path is the text before the last slash, e.g. /a/b/c.jpg gives /a/b.
        String parPath = path.substring(0, path.lastIndexOf("/"));
        Log.e("删除是否成功：", FileUtils.deleteDirectory(new File(parPath)) ? "成功" : "失败");
        activity.lastImgId = imgId;
        //上传成功 发送一个信号 再将信号置为默认
        //设置完成标记
        activity.handler.post(activity.uploadDoneRunnable);
    }
}
