/*
 * Puts a loaded JSON result in the activity's shared pendingJson field and posts updateUiRunnable
 * to the activity's handler, which applies that result to the list.
 */
package selnotia.pindao;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class HuashuoLoadCallback implements JsonCallback {

	final PindaoJiaHuashuoActivity activity;

	HuashuoLoadCallback(PindaoJiaHuashuoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject json){
		activity.pendingJson = json;
		activity.handler.post(activity.updateUiRunnable);
	}

}
