/*
 * Network callback that stores the JSON result on the nearby-list activity, then posts its update
 * runnable to the activity's handler.
 */
package selnotia.pindao;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class PindaoNearbyDataListener implements JsonCallback {

	final PindaoNearbyListActivity activity;

	PindaoNearbyDataListener(PindaoNearbyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject data) {
		activity.resultJson = data;
		activity.handler.post(activity.updateRunnable);
	}

}
