/*
 * Network callback that stores the JSON result on the life-function activity, then posts the
 * activity's update runnable to its handler, so the views update on the handler's thread.
 */
package selnotia.pindao;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class PindaoJiaLifeDataListener implements JsonCallback {

	final PindaoJiaLifeFuncActivity activity;

	PindaoJiaLifeDataListener(PindaoJiaLifeFuncActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject data) {
		activity.resultJson = data;
		activity.handler.post(activity.updateRunnable);
	}

}
