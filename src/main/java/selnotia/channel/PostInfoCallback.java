/*
 * Stores the post request's JSON result on the new-post activity, then posts postRunnable to
 * postHandler, which handles the result on that handler's thread.
 */
package selnotia.channel;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class PostInfoCallback implements JsonCallback {
    final DFMHNewPostActivity activity;

    PostInfoCallback(DFMHNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject result) {
        this.activity.postJson = result;
        this.activity.postHandler.post(this.activity.postRunnable);
    }
}
