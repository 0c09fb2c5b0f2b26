/*
 * Drives one page request for the hot-visitors list through three HttpRequester callbacks. onStart
 * records how many visitors are already loaded and picks the empty view or the footer; onResponse
 * parses the page into visitors and advances page, or sets it to -2 once no more pages remain;
 * onFinish either rebuilds the adapter on a TaskThread or reports the failure. Whether a failure
 * is shown full-screen or in the footer depends on the visitorCount set in onStart.
 */
package selnotia.lbbs;

import java.util.ArrayList;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.image.BitmapDrawableWrapper;
import selnotia.net.HttpRequester;
import selnotia.pindao.UserNetFriendItem;
import selnotia.util.Logger;

class HotVisitorsCallback implements HttpRequester.RequestListener {
    final LbbsHotVisitorsActivity activity;

    HotVisitorsCallback(LbbsHotVisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFinish(JSONObject response) {
        try {
            activity.emptyView.setVisibility(View.GONE);
            activity.footerView.hide();

            // getBoolean throws when "ret" is missing, which jumps straight to the catch, so no
            // error text is shown for that case.
            if (response != null && response.getBoolean("ret")) {
                activity.new TaskThread(new HotVisitorsAdapterSetupRunnable(this)).start();
            } else {
                activity.footerView.hide();
                // No visitors before this request means the first page failed: the error view is
                // shown and the list gets an adapter over no data.
                if (activity.visitorCount <= 0) {
                    String msg = "";
                    if (response != null) {
                        // getString throws if the response has no msg, which also lands in the
                        // catch before the error view is shown.
                        msg = "原因：" + response.getString("msg");
                    }
                    activity.errorText.setText("无法获取列表." + msg);
                    activity.errorView.setVisibility(View.VISIBLE);
                    activity.listView.setAdapter(new selnotia.sns.UserFeedAdapter(
                            activity, null));
                } else {
                    // not_have on a later page marks the end of the list with page -2 instead of
                    // showing an error.
                    if (response != null && response.optBoolean("not_have")) {
                        activity.page = -2;
                        activity.footerView.hide();
                    } else {
                        String msg = "";
                        if (response != null) {
                            msg = "原因：" + response.getString("msg");
                        }
                        // A failure on a later page keeps the loaded rows and shows the error in
                        // the footer.
                        activity.footerView.showError("无法获取列表." + msg);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(LbbsHotVisitorsActivity.TAG,
                    "" + (e != null ? e.getLocalizedMessage() : "null"));
        }
        // Placed after the try, so the empty view is hidden even when the handling above threw.
        activity.emptyView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResponse(JSONObject response) {
        try {
            if (response != null && response.getBoolean("ret")) {
                // Rows are appended to visitors, which is created on first use, so each page adds
                // to those already loaded.
                JSONArray array = response.getJSONArray("list");
                if (activity.visitors == null)
                    activity.visitors = new ArrayList<UserNetFriendItem>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    UserNetFriendItem uitem = new UserNetFriendItem();
                    uitem.userId = obj.getString("uid");
                    uitem.nickName = obj.getString("name");
                    // lastUpdate takes the distance field and listenTime the save_time field, both
                    // read as longs.
                    uitem.lastUpdate = obj.getLong("distance");
                    uitem.faceUrl = obj.getString("tx_id");
                    uitem.listenTime = obj.getLong("save_time");
                    // The avatar loader gets a HotVisitorsAvatarCallback that replaces this user's
                    // avatar whenever a bitmap is delivered to it.
                    uitem.avatar = new BitmapDrawableWrapper(activity.imageLoader.loadAvatar(
                            uitem.faceUrl, new HotVisitorsAvatarCallback(
                                    this, uitem)));
                    uitem.avatar = (uitem.avatar == null ? new BitmapDrawableWrapper(
                            activity.imageLoader.defaultAvatar) : uitem.avatar);
                    activity.visitors.add(uitem);
                }
                // A short page means there is nothing more to load
                if (array.length() < activity.pageSize)
                    activity.page = -2;
                else {
                    // A full page, say 20 rows with pageSize 20, advances page and offers more; 15
                    // rows would have set page to -2.
                    activity.page++;
                    activity.footerView.showMore();
                }
            }
        } catch (Exception e) {
            // A parse error is printed, and the rows added before the failing one stay in
            // visitors.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onStart() {
        // Snapshot taken before this request adds any rows; onFinish uses it to tell a first-page
        // failure from a later one.
        activity.visitorCount = activity.visitors != null ? activity.visitors.size() : 0;
        activity.errorView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.GONE);
        activity.footerView.hide();
        // An empty list shows the full empty view; otherwise the footer is shown below the
        // existing rows.
        if (activity.visitorCount <= 0)
            activity.emptyView.setVisibility(View.VISIBLE);
        else
            activity.footerView.show();
    }
}
