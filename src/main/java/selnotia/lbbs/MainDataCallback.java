/*
 * Stores each JSON result on the main activity as resultJson and posts the activity's
 * updateRunnable to its handler to apply it.
 */
package selnotia.lbbs;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class MainDataCallback implements JsonCallback {
    final LbbsMainActivity activity;

    MainDataCallback(LbbsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject result) {
        activity.resultJson = result;
        activity.handler.post(activity.updateRunnable);
    }
}
