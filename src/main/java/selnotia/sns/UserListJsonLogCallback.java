/*
 * Search callback that logs the raw JSON at error level, stores it as the activity's search
 * result, and posts the activity's search-done runnable to its handler.
 */
package selnotia.sns;

import android.util.Log;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class UserListJsonLogCallback implements JsonCallback {
	final UserListActivity activity;

	UserListJsonLogCallback(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject json){

		Log.e("json-json-json", "" + json);
		activity.searchResult = json;
		activity.handler.post(activity.searchDoneRunnable);
	}
}
