package selnotia.sns;

import org.json.JSONObject;

import selnotia.h.HttpRequester;
import selnotia.j.Logger;

final class MsgCacheRequestListener implements HttpRequester.RequestListener {
    final HttpRequester requester;
    final Runnable refresh;

    MsgCacheRequestListener(HttpRequester requester, Runnable refresh) {
        this.requester = requester;
        this.refresh = refresh;
    }

    @Override
    public boolean updateUi(JSONObject json) {
        // No UI work here; caching happens in handleResult.
        return false;
    }

    @Override
    public boolean handleResult(JSONObject json) {
        try {
            // Only a reply with ret true or not_have true is cached; any other reply keeps the old
            // cache entry.
            if (json != null && ((json.has("not_have") && json.getBoolean("not_have"))
                    || (json.has("ret") && json.getBoolean("ret")))) {
                requester.getCache().put("user-msg-list:" 
                        + requester.getCache().get("ibg_udid"), json + "","");//动态缓存
                // refresh is posted so it runs on the handler's thread after the cache write.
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
