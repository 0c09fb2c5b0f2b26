/*
 * Receives the data request's JSON, stores it in the activity's dataResult, and then posts
 * dataRunnable to the activity handler.
 */
package selnotia.lbbs;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class UserHomeDataCallback implements JsonCallback {
    final LbbsUserHomeActivity activity;

    UserHomeDataCallback(LbbsUserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        this.activity.dataResult = response;
        // The field is assigned before the post, so the queued runnable can see this response.
        this.activity.handler.post(this.activity.dataRunnable);
    }
}
