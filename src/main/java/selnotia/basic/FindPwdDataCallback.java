/*
 * Stores the find-password response in findPwdJson, then posts findPwdLoadedRunnable to the
 * handler, which reads that field when it runs.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class FindPwdDataCallback implements JsonCallback {
	final UserFindPwdActivity activity;
	FindPwdDataCallback(UserFindPwdActivity a){activity = a;}
	@Override
	public void onResult(JSONObject json) {
		activity.findPwdJson = json;
		activity.handler.post(activity.findPwdLoadedRunnable);
	}

}
