/*
 * Handles the JSON reply to PindaoDGCActivity's channel-news request. Each entry of the list array
 * is parsed and handed to applyPindaoNews. If any entry returns true, the whole pindaoList is
 * pushed back into listCache and saved once. Afterwards the grid is either just refreshed, when
 * the activity is in or heading to INTO_PD, or sorted and shown again.
 */
package selnotia.pindao;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.net.HttpRequester;
import selnotia.util.Logger;

class DgcPindaoResultCallback implements HttpRequester.RequestListener {
    final PindaoDGCActivity activity;

    DgcPindaoResultCallback(PindaoDGCActivity pindaoDGCActivity) {
        activity = pindaoDGCActivity;
    }

    @Override
    public boolean onFinish(JSONObject json) {
        if (json != null) {
            JSONArray array;
            JSONObject item;
            String kind_id;
            int cnt;
            int fcnt;
            String title;
            String img_id;

            boolean need_invalid;
            boolean need_save = false;

            try {
                // A reply whose ret is false, or that has no list, is only logged. If ret is
                // missing or not boolean, getBoolean throws into the catch below.
                if (json.getBoolean("ret") && json.has("list")) {
                    array = json.getJSONArray("list");

                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); ++i) {
                            item = array.getJSONObject(i);
                            kind_id = item.getString("kind_id");
                            cnt = item.getInt("cnt");

                            // Only fcnt is optional and stays 0 when absent. A missing kind_id,
                            // cnt, title or img_id throws and ends the loop, but entries already
                            // applied still count toward need_save.
                            fcnt = 0;
                            try {
                                fcnt = item.getInt("fcnt");
                            } catch (Exception e) {
                            }

                            title = item.getString("title");
                            img_id = item.getString("img_id");

                            need_invalid = activity.applyPindaoNews(item, kind_id, cnt, fcnt, title, img_id, item.toString());

                            if (need_invalid) {
                                Logger.log(PindaoDGCActivity.TAG, "need invalide pindao-item:title:" + title + " img_id:" + img_id);
                            }

                            // Once need_save is true it stays true: results false, true, false
                            // give a single save for the whole batch.
                            need_save = need_save || need_invalid;
                        }
                    }
                } else {
                    Logger.log(PindaoDGCActivity.TAG, "getPindaoNews-processResult-json:" + json);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (need_save) {
                // The cache receives the whole pindaoList, not just the entries that changed.
                activity.listCache.onLoaded(activity.pindaoList);
                activity.listCache.saveLocalList();
            }

            // This step runs even after a caught exception. While state or pendingState is
            // INTO_PD, the grid only refreshes in place. pendingState then drops to INTO_TAB, so a
            // later reply sorts again once state has left INTO_PD.
            if (activity.state == PindaoDGCActivity.DgcState.INTO_PD || activity.pendingState == PindaoDGCActivity.DgcState.INTO_PD) {
                activity.notifyListChanged();
                activity.pendingState = PindaoDGCActivity.DgcState.INTO_TAB;
            } else {
                activity.sortAndShowList();
            }
        }

        // Every reply returns false, and onResponse and onStart do nothing for this screen.
        return false;
    }

    @Override
    public boolean onResponse(JSONObject json) {
        return false;
    }

    @Override
    public void onStart() {

    }
}
