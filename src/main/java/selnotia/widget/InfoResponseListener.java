/*
 * Stores the info reply on the popup and posts infoRunnable, so the reply is handled on the
 * handler's thread.
 */
package selnotia.widget;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class InfoResponseListener implements JsonCallback {

    InfoResponseListener(CircleInfoPopup i){
        owner = i;
    }

    CircleInfoPopup owner = null;

    @Override
    public void onResult(JSONObject response){
        owner.infoJson = response;
        owner.handler.post(owner.infoRunnable);
    }

}
