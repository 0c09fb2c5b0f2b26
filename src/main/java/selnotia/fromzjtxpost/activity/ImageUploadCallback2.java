/*
 * Upload result callback for the uploading screen: it stores the returned JSON on the activity,
 * appends it to the shared session list, deletes the temporary file it was built with, then posts
 * the activity's reset runnable to the host view.
 */
package selnotia.fromzjtxpost.activity;

import android.util.Log;

import selnotia.net.JsonCallback;
import selnotia.fromzjtxpost.PostSession;

import java.io.File;

import org.json.JSONObject;

class ImageUploadCallback2 implements JsonCallback {
    final UploadingPhotosActivity activity;
    final File tempFile;

    ImageUploadCallback2(UploadingPhotosActivity activity, File tempFile) {
        this.activity = activity;
        this.tempFile = tempFile;
    }

    @Override
    public void onResult(JSONObject json) {
        activity.resultJson = json;
        Log.d(UploadingPhotosActivity.TAG, "retImgJson:" + json);
        Log.e("-----------------", "retImgJson:" + json);
        PostSession.addJsonObject(json);
        tempFile.delete();
        activity.hostView.post(activity.resetRunnable);
    }
}
