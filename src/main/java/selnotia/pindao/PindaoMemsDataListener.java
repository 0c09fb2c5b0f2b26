/*
 * Network callback that stores the JSON result on the members activity, then posts its update
 * runnable to the activity's handler.
 */
package selnotia.pindao;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class PindaoMemsDataListener implements JsonCallback {

	final PindaoMemsActivity activity;

	PindaoMemsDataListener(PindaoMemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject data) {
		activity.resultJson = data;
		activity.handler.post(activity.updateRunnable);
	}

}
