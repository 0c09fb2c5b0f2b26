/*
 * Stores the comment JSON on the activity and posts commentRunnable to its handler, so the result
 * is handled on the handler's thread.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class ThemeCommentJsonCallback implements JsonCallback {
    final ThemeActivity activity;

    ThemeCommentJsonCallback(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json) {
        activity.commentJson = json;
        activity.handler.post(activity.commentRunnable);
    }
}
