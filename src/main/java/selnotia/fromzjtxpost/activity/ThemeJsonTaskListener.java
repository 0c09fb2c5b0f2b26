/*
 * Request listener for the theme page. A response binds the comment JSON, and the finish binds the
 * theme JSON, updates the views and clears refreshing. Both callbacks return false, and onStart
 * does nothing.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.net.HttpRequester;

import org.json.JSONObject;

class ThemeJsonTaskListener implements HttpRequester.RequestListener {
    final ThemeActivity activity;

    ThemeJsonTaskListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFinish(JSONObject json) {
        activity.bindThemeJson(json);
        activity.updateViews();
        activity.refreshing = false;
        return false;
    }

    @Override
    public boolean onResponse(JSONObject json) {
        activity.bindCommentJson(json);
        return false;
    }

    @Override
    public void onStart() {
    }
}
