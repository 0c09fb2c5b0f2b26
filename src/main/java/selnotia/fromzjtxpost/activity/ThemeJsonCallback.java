/*
 * Stores the theme JSON and posts headerRunnable to the handler. It also calls refreshThemeHeader
 * directly on the thread that delivered the result.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class ThemeJsonCallback implements JsonCallback {
    final ThemeActivity activity;

    ThemeJsonCallback(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json) {
        activity.themeJson = json;
        activity.handler.post(activity.headerRunnable);
        activity.refreshThemeHeader();
    }
}
