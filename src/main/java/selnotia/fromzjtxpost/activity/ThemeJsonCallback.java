package selnotia.fromzjtxpost.activity;

import selnotia.callback.JsonCallback;

import org.json.JSONObject;

class ThemeJsonCallback implements JsonCallback {
    final ThemeActivity activity;

    ThemeJsonCallback(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonResult(JSONObject json) {
        // The JSON is stored before headerRunnable is posted, so the runnable finds it when the
        // handler runs it.
        activity.themeJson = json;
        activity.handler.post(activity.headerRunnable);
        activity.refreshThemeHeader();
    }
}
