/*
 * Stores the user page's data response in dataResult and then posts dataRunnable to the activity
 * handler, so the field is set before the post.
 */
package selnotia.lbbs;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class UserPageDataCallback implements JsonCallback {
    final LbbsUserPageActivity activity;

    UserPageDataCallback(LbbsUserPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        this.activity.dataResult = response;
        this.activity.handler.post(this.activity.dataRunnable);
    }
}
