/*
 * Network callback that stores the JSON result on PindaoTjActivity, then posts its update runnable
 * to the activity's handler.
 */
package selnotia.pindao;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class PindaoTjDataListener implements JsonCallback {

	final PindaoTjActivity activity;

	PindaoTjDataListener(PindaoTjActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject data) {
		activity.resultJson = data;
		activity.handler.post(activity.updateRunnable);
	}

}
