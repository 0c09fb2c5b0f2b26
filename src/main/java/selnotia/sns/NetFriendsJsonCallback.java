/*
 * JSON callback for the net friends screen: it stores the reply in resultJson and posts
 * updateUiRunnable to the activity's handler, which does the UI work.
 */
package selnotia.sns;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

//本类对应于UserNetFriendsActivity
class NetFriendsJsonCallback implements JsonCallback {
    final UserNetFriendsActivity activity;

    NetFriendsJsonCallback(UserNetFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json) {
        activity.resultJson = json;
        activity.handler.post(activity.updateUiRunnable);
    }
}
