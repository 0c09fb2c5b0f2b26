/*
 * Network callback that stores the received JSON on the activity, then posts the activity's update
 * runnable to its handler so the UI work runs on that handler's thread.
 */
package selnotia.sns;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class UserListDataCallback implements JsonCallback {
    
	final UserListActivity activity;
	
    UserListDataCallback(UserListActivity activity){
	this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json){
	activity.jsonData = json;

	activity.handler.post(activity.updateRunnable);
    }
}
