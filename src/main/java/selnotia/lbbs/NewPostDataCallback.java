/*
 * Saves the JSON reply in submitResult, then posts submitResultRunnable to the activity's handler
 * so the reply is handled on that handler's thread.
 */
package selnotia.lbbs;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class NewPostDataCallback implements JsonCallback {
    final LbbsNewPostActivity activity;

    NewPostDataCallback(LbbsNewPostActivity activity) { this.activity = activity; }

    @Override
    public void onResult(JSONObject jsonObject) {
        activity.submitResult = jsonObject;
        activity.handler.post(activity.submitResultRunnable);
    }
}
