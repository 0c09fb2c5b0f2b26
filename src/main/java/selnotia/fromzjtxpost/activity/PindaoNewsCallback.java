/*
 * Processes the channel news reply. For each listed item it passes the kind id, counts, title and
 * image id to the activity. If any item asks for invalidation, it pushes the activity's list back
 * into the list cache and notifies the cache. Afterwards it either enters the channel view or
 * shows the channel list, depending on the entry modes. A null reply does nothing, and both result
 * methods return false.
 */
package selnotia.fromzjtxpost.activity;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.net.HttpRequester;
import selnotia.util.Logger;

class PindaoNewsCallback implements HttpRequester.RequestListener {

    final PostedActivity activity;

    PindaoNewsCallback(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFinish(JSONObject json) {
        if (json != null) {
            boolean needRefreshList = false;
            try {
                // A reply with ret false, or one without list, is only logged. A missing ret key
                // throws into the catch below, and the refresh and navigation steps still run
                // after it.
                if (json.getBoolean("ret") && json.has("list")) {
                    JSONArray list = json.getJSONArray("list");
                    if (list != null && list.length() > 0) {
                        needRefreshList = false;
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject item = list.getJSONObject(i);
                            String kid = item.getString("kind_id");
                            int cnt = item.getInt("cnt");
                            int fcnt = 0;
                            // fcnt is optional: a missing or non-integer value leaves it at 0.
                            try {
                                fcnt = item.getInt("fcnt");
                            } catch (Exception e) {
                            }
                            String title = item.getString("title");
                            String img_id = item.getString("img_id");
                            boolean do_invalid = activity.updatePindaoItem(item, kid, cnt, fcnt, title, img_id, item.toString());
                            if (do_invalid) {
                                Logger.log("PostedActivity-tag", "need invalide pindao-item:title:" + title + " img_id:" + img_id);
                            }
                            // OR-ing keeps the flag true once any item asked for invalidation,
                            // e.g. results false, true, false give true.
                            needRefreshList = do_invalid || needRefreshList;
                        }
                    } else {
                        needRefreshList = false;
                    }
                } else {

                    needRefreshList = false;
                    Logger.log("PostedActivity-tag", "getPindaoNews-processResult-json:" + json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (needRefreshList) {
                activity.pindaoListCache.setPindaoList(activity.pindaoList);
                activity.pindaoListCache.notifyDataChanged();

            }
            if (activity.intoMode == PostedActivity.IntoMode.INTO_PD || activity.pendingIntoMode == PostedActivity.IntoMode.INTO_PD) {
                activity.enterPindao();
                // Resetting the pending mode to INTO_TAB uses up the pending request once it has
                // been served.
                activity.pendingIntoMode = PostedActivity.IntoMode.INTO_TAB;

            } else {
                activity.showPindaoList();
            }
        }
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
