/*
 * Stores a JSON result on the attention activity and posts its updateRunnable to the activity's
 * handler, so the result is applied on that handler's thread.
 */
package selnotia.channel;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class AttentionJsonCallback implements JsonCallback {
    final DFMHPindaoJiaAttentionActivity activity;

    AttentionJsonCallback(DFMHPindaoJiaAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject result) {
        this.activity.attentionJson = result;
        this.activity.handler.post(this.activity.updateRunnable);
    }
}
