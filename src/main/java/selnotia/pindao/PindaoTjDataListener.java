package selnotia.pindao;

import org.json.JSONObject;

import selnotia.e.JsonCallback;

class PindaoTjDataListener implements JsonCallback {

	final PindaoTjActivity activity;

	PindaoTjDataListener(PindaoTjActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataLoaded(JSONObject data) {
		// The result must be stored before posting because the update runnable reads resultJson.
		activity.resultJson = data;
		activity.handler.post(activity.updateRunnable);
	}

}
