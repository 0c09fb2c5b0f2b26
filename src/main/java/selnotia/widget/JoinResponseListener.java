/*
 * Stores the join reply on the popup and posts joinRunnable, so the reply is handled on the
 * handler's thread.
 */
package selnotia.widget;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class JoinResponseListener implements JsonCallback {

    JoinResponseListener(CircleInfoPopup i){
        owner = i;
    }

    CircleInfoPopup owner = null;

    @Override
    public void onResult(JSONObject response){
        owner.joinJson = response;
        owner.handler.post(owner.joinRunnable);
    }

}
