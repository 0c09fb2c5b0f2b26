/*
 * Hands a member-list JSON reply to the activity and posts its updateRunnable, so the result is
 * handled on the handler's thread.
 */
package selnotia.lbbs;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class ManagerResultCallback implements JsonCallback {
	final LbbsMainMemSetManagerActivity activity;

	ManagerResultCallback(LbbsMainMemSetManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject jsonObj) {
		// Stored before posting so the runnable reads this result.
		activity.resultJson = jsonObj;
		activity.handler.post(activity.updateRunnable);
	}
}
