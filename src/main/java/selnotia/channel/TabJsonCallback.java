/*
 * Saves the channel tab list JSON returned by an HttpRequester request. A reply carrying a
 * session_failed or connect_failed key is not saved. Any other reply is stored as text under
 * tabListKey through the requester's database helper. The optional onSaved runnable runs only
 * after a successful save.
 */
package selnotia.channel;

import org.json.JSONObject;

import selnotia.net.HttpRequester;
import selnotia.util.Logger;

final class TabJsonCallback implements HttpRequester.RequestListener {
    final HttpRequester requester;
    final Runnable onSaved;

    TabJsonCallback(HttpRequester httpRequester, Runnable runnable) {
        this.requester = httpRequester;
        this.onSaved = runnable;
    }

    @Override
    public boolean onResponse(JSONObject json) {
        return false;
    }

    @Override
    public boolean onFinish(JSONObject json) {
        try {
            // A null json passes this check and is saved as the text "null".
            if (json != null && (json.has("session_failed") || json.has("connect_failed"))) {
                Logger.debug(DFMHPindaoJiaActivity.TAG, "processTabJson() connectd failed! json=" + json);
                return false;
            }
            boolean ok = this.requester.getDbHelper().saveSystemInfo(DFMHPindaoJiaActivity.tabListKey, "" + json, "");
            Logger.debug(DFMHPindaoJiaActivity.TAG, "getPindaoTabList() ret:" + ok + " json=" + json);
            if (ok && this.onSaved != null) {
                this.onSaved.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exceptions thrown while saving are printed and the method still returns true; only a
        // failed-connection reply returns false.
        return true;
    }

    @Override
    public void onStart() {
    }
}
