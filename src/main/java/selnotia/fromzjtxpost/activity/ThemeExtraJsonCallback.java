/*
 * Stores the extra JSON on the activity and posts extraRunnable to its handler, so the result is
 * handled on the handler's thread.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class ThemeExtraJsonCallback implements JsonCallback {
    final ThemeActivity activity;

    ThemeExtraJsonCallback(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json) {
        activity.extraJson = json;
        activity.handler.post(activity.extraRunnable);
    }
}
