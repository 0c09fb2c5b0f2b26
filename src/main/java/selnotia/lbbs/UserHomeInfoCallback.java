/*
 * Receives the info request's JSON, keeps it in the activity's infoResult, and then posts
 * infoRunnable to the activity handler, in that order.
 */
package selnotia.lbbs;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class UserHomeInfoCallback implements JsonCallback {
    final LbbsUserHomeActivity activity;

    UserHomeInfoCallback(LbbsUserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        this.activity.infoResult = response;
        this.activity.handler.post(this.activity.infoRunnable);
    }
}
