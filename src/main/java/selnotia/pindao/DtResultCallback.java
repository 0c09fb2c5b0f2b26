/*
 * Handles the JSON reply to PindaoDTActivity's channel-news request. Each list entry goes to
 * applyPindaoNews; any true result makes the whole pindaoList be reloaded into listCache and saved
 * once. The list is then sorted and shown. onResponse separately queues a list refresh on the UI
 * thread.
 */
package selnotia.pindao;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.net.HttpRequester;
import selnotia.util.Logger;

class DtResultCallback implements HttpRequester.RequestListener {
    final PindaoDTActivity activity;

    DtResultCallback(PindaoDTActivity pindaoDTActivity) {
        activity = pindaoDTActivity;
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
                // If ret is false or list is missing, the reply is only logged. A missing or
                // non-boolean ret throws into the catch below, and the save and redraw still run
                // after it.
                if (json.getBoolean("ret") && json.has("list")) {
                    array = json.getJSONArray("list");

                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); ++i) {
                            item = array.getJSONObject(i);
                            kind_id = item.getString("kind_id");
                            cnt = item.getInt("cnt");

                            // Only fcnt may be absent, in which case it defaults to 0. Any other
                            // missing field throws and stops the loop at that entry.
                            fcnt = 0;
                            try {
                                fcnt = item.getInt("fcnt");
                            } catch (Exception e) {
                            }

                            title = item.getString("title");
                            img_id = item.getString("img_id");

                            need_invalid = activity.applyPindaoNews(item, kind_id, cnt, fcnt, title, img_id, item.toString());

                            if (need_invalid) {
                                Logger.log(PindaoDTActivity.TAG, "need invalide pindao-item:title:" + title + " img_id:" + img_id);
                            }

                            // Sticky OR: a single true result among the entries triggers one save
                            // for the batch.
                            need_save = need_save || need_invalid;
                        }
                    }
                } else {
                    Logger.log(PindaoDTActivity.TAG, "getPindaoNews-processResult-json:" + json);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (need_save) {
                activity.listCache.onLoaded(activity.pindaoList);
                activity.listCache.saveLocalList();
            }

            // Unlike the DGC callback, this screen sorts again on every non-null reply, with no
            // state check.
            activity.sortAndShowList();

        }

        return false;
    }

    @Override
    public boolean onResponse(JSONObject json) {
        // The refresh is queued with runOnUiThread so it runs on the main thread, whichever thread
        // calls onResponse. The method still returns false.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.notifyListChanged();
            }
        });
        return false;
    }

    @Override
    public void onStart() {

    }
}
