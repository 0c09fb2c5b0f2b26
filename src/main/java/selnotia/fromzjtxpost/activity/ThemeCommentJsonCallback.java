package selnotia.fromzjtxpost.activity;

import selnotia.callback.JsonCallback;

import org.json.JSONObject;

class ThemeCommentJsonCallback implements JsonCallback {
    final ThemeActivity activity;

    ThemeCommentJsonCallback(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonResult(JSONObject json) {
        // Stores the comment JSON, then posts commentRunnable through the activity's handler.
        activity.commentJson = json;
        activity.handler.post(activity.commentRunnable);
    }
}
