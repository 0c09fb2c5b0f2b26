/*
 * Saves the bind-shop JSON in bindShopJson before posting bindShopLoadedRunnable to the handler,
 * so the runnable finds the data when it runs.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class BindShopDataCallback implements JsonCallback {
	final UserBindShopActivity activity;
	BindShopDataCallback(UserBindShopActivity a){activity = a;}
	@Override
	public void onResult(JSONObject json) {
		activity.bindShopJson = json;
		activity.handler.post(activity.bindShopLoadedRunnable);
	}

}
