/*
 * Runnable that reads the cached message list for the current device id and hands it to the list
 * view for parsing, marking the data as coming from cache.
 */
package selnotia.sns;

import org.json.JSONObject;

import selnotia.util.Logger;

class MsgCacheReadRunnable implements Runnable {
    final UserMsgListview listview;

    MsgCacheReadRunnable(UserMsgListview listview) {
        this.listview = listview;
    }

    @Override
    public void run() {
        // The cache key is "user-msg-list:" followed by the stored ibg_udid value, which is the
        // same key MsgCacheRequestListener writes under.
        String s = listview.cache.getSystemInfoValue("user-msg-list:"
                + listview.cache.getSystemInfoValue("ibg_udid"));
        Logger.log(UserMsgListview.TAG, "getMsgsFromCache(): " + s);
        // Nothing cached yet: the list stays as it is.
        if (s == null) return;
        try {
            listview.msgJson = new JSONObject(s);
            listview.fromCache = true;
            listview.parseMsgs(listview.msgJson);
        } catch (Exception e) {
            listview.msgJson = null;
            e.printStackTrace();
        }
    }
}
