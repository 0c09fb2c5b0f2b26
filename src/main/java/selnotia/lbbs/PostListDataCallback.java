/*
 * Saves the JSON reply to postsResult and posts postsResultRunnable to the activity's handler,
 * where the reply is handled.
 */
package selnotia.lbbs;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class PostListDataCallback implements JsonCallback {
    final LbbsPostListActivity activity;

    PostListDataCallback(LbbsPostListActivity activity) { this.activity = activity; }

    @Override
    public void onResult(JSONObject jsonObject) {
        activity.postsResult = jsonObject;
        activity.handler.post(activity.postsResultRunnable);
    }
}
