/*
 * Stores the stats JSON on the activity and posts statsRunnable to its handler, so the result is
 * handled on the handler's thread.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class ThemeStatsJsonCallback implements JsonCallback {
    final ThemeActivity activity;

    ThemeStatsJsonCallback(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json) {
        activity.statsJson = json;
        activity.handler.post(activity.statsRunnable);
    }
}
