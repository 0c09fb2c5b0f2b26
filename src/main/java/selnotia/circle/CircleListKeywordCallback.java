/*
 * Stores a keyword search answer in keywordJson and posts keywordUpdateRunnable to
 * CircleListActivity's handler for processing there.
 */
package selnotia.circle;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class CircleListKeywordCallback implements JsonCallback {
	final CircleListActivity activity;

	CircleListKeywordCallback(CircleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject resultJson) {
		activity.keywordJson = resultJson;
		activity.handler.post(activity.keywordUpdateRunnable);
	}
}
