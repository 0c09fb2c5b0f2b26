/*
 * Stores the user page's status response in statusResult, then posts statusRunnable to the
 * activity handler, with the field set before the post.
 */
package selnotia.lbbs;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class UserPageFlagCallback implements JsonCallback {
    final LbbsUserPageActivity activity;

    UserPageFlagCallback(LbbsUserPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        this.activity.statusResult = response;
        this.activity.handler.post(this.activity.statusRunnable);
    }
}
