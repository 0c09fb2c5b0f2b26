/*
 * Stores a circle list answer in listJson and posts listUpdateRunnable to CircleListActivity's
 * handler, so the answer is applied through that runnable.
 */
package selnotia.circle;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class CircleListJsonCallback implements JsonCallback {
	final CircleListActivity activity;

	CircleListJsonCallback(CircleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject resultJson) {
		activity.listJson = resultJson;
		activity.handler.post(activity.listUpdateRunnable);
	}
}
