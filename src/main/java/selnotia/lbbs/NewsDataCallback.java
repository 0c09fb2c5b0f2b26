/*
 * Saves the JSON reply to newsResult and posts newsResultRunnable to the activity's handler, where
 * the reply is processed.
 */
package selnotia.lbbs;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class NewsDataCallback implements JsonCallback {
    final LbbsNewsActivity activity;

    NewsDataCallback(LbbsNewsActivity activity) { this.activity = activity; }

    @Override
    public void onResult(JSONObject jsonObject) {
        activity.newsResult = jsonObject;
        activity.handler.post(activity.newsResultRunnable);
    }
}
