/*
 * Request listener that caches a message-list reply under the per-device key and then posts the
 * given refresh runnable to the requester's handler.
 */
package selnotia.sns;

import org.json.JSONObject;

import selnotia.net.HttpRequester;
import selnotia.util.Logger;

final class MsgCacheRequestListener implements HttpRequester.RequestListener {
    final HttpRequester requester;
    final Runnable refresh;

    MsgCacheRequestListener(HttpRequester requester, Runnable refresh) {
        this.requester = requester;
        this.refresh = refresh;
    }

    @Override
    public boolean onFinish(JSONObject json) {
        return false;
    }

    @Override
    public boolean onResponse(JSONObject json) {
        try {
            // Only a reply with a true "not_have" or a true "ret" is cached and triggers the
            // refresh. A null reply, or one where both are false or absent, is only logged. A
            // non-boolean value throws and is caught.
            if (json != null && ((json.has("not_have") && json.getBoolean("not_have"))
                    || (json.has("ret") && json.getBoolean("ret")))) {
                // The whole reply is stored as its JSON text, so a later cache read parses exactly
                // this object back.
                requester.getDbHelper().saveSystemInfo("user-msg-list:" 
                        + requester.getDbHelper().getSystemInfoValue("ibg_udid"), json + "","");//动态缓存
                requester.handler.post(refresh);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.log(UserMsgListview.TAG, "into updateUi() json=" + json);
        return false;
    }

    @Override
    public void onStart() {
    }

}
