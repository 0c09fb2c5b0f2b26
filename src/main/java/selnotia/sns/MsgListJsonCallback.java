/*
 * JSON callback that stores the result on the message list activity and posts the activity's UI
 * update runnable to its handler.
 */
package selnotia.sns;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class MsgListJsonCallback implements JsonCallback {
    final UserMsgListActivity activity;

    MsgListJsonCallback(UserMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json) {
        // The result is stored before the post so that the runnable reads this reply.
        activity.resultJson = json;
        activity.handler.post(activity.updateUiRunnable);
    }
}
