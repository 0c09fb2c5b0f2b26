/*
 * Saves the JSON reply in editResult and posts editResultRunnable to the activity's handler, which
 * handles it on that handler's thread.
 */
package selnotia.lbbs;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class PostEditDataCallback implements JsonCallback {
    final LbbsPostEditActivity activity;

    PostEditDataCallback(LbbsPostEditActivity activity) { this.activity = activity; }

    @Override
    public void onResult(JSONObject jsonObject) {
        activity.editResult = jsonObject;
        activity.handler.post(activity.editResultRunnable);
    }
}
