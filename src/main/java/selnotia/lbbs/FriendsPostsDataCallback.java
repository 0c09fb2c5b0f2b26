/*
 * Receives a JSON result for the friends-posts screen, stores it on the activity and posts the
 * activity's update runnable to its handler.
 */
package selnotia.lbbs;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class FriendsPostsDataCallback implements JsonCallback {
    final LbbsFriendsPostsActivity activity;
    final int generation;

    FriendsPostsDataCallback(LbbsFriendsPostsActivity activity) {
        this.activity = activity;
        // Snapshots the activity's generation at creation; if it has since moved on, say from 3 to
        // 4, the result is dropped.
        this.generation = activity.generation;
    }

    @Override
    public void onResult(JSONObject result) {
        if (generation != activity.generation) return;
        activity.resultJson = result;
        activity.handler.post(activity.updateRunnable);
    }
}
