/*
 * Post submission callback that stores the returned JSON on the edit activity and posts its
 * load-finish runnable to the host view's queue.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class PostDataCallback implements JsonCallback {
    final PostNewEditActivity activity;

    PostDataCallback(PostNewEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json) {
        activity.postJson = json;
        activity.hostView.post(activity.loadFinishRunnable);
    }
}
