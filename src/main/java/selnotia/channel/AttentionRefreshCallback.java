/*
 * Does the same as AttentionJsonCallback: saves the result JSON on the activity, then posts
 * updateRunnable to the activity's handler to apply it.
 */
package selnotia.channel;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class AttentionRefreshCallback implements JsonCallback {
    final DFMHPindaoJiaAttentionActivity activity;

    AttentionRefreshCallback(DFMHPindaoJiaAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject result) {
        this.activity.attentionJson = result;
        this.activity.handler.post(this.activity.updateRunnable);
    }
}
