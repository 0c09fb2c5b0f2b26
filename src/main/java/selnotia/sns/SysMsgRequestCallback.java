/*
 * Request listener that loads one page of system messages into the activity. onStart records how
 * many messages are already loaded, then shows the full-screen loading view for a first load or
 * the footer spinner for later pages. onResponse appends the parsed items and either advances page
 * or sets it to -2 when the page is short. onFinish hides the spinners, attaches or refreshes the
 * adapter, scrolls, and shows either load-more or an error. The loadedCount set in onStart is what
 * onFinish uses to tell a first load from a later one.
 */
package selnotia.sns;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import android.view.View;

import selnotia.net.HttpRequester;
import selnotia.util.Logger;

//接口解析类
class SysMsgRequestCallback implements HttpRequester.RequestListener {

    final UserSysMsgActivity activity;

    SysMsgRequestCallback(UserSysMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loadResultView.setVisibility(View.GONE);
        // This count is taken before the request runs, so it is the size before this page is
        // appended.
        activity.loadedCount = activity.messages != null ? activity.messages
                .size() : 0;
        if (activity.loadedCount <= 0) {
            activity.loadingView.setVisibility(View.VISIBLE);
        } else {
            activity.footerLayout.showLoading();
        }
    }

    // 返回true启动消息的显示, 返回false保持原态
    @Override
    public boolean onResponse(JSONObject json) {
        try {
            // A false or missing "ret" leaves messages and page untouched; the exception from a
            // missing key is caught.
            if (json != null && json.getBoolean("ret")) {
                JSONArray messages = json.getJSONArray("list");
                if (activity.messages == null) {
                    activity.messages = new ArrayList<SysMsgItem>();
                }
                // Items are appended, so earlier pages stay in the list; a bad entry partway
                // through keeps the items added before it and skips the page update.
                for (int i = 0; i < messages.length(); ++i) {
                    JSONObject msg = messages.getJSONObject(i);
                    SysMsgItem item = new SysMsgItem();
                    item.tipId = msg.getString("tip_id");
                    item.msg = msg.getString("msg");
                    item.readed = msg.getBoolean("readed");
                    item.saveTime = msg.getLong("save_time");
                    activity.messages.add(item);
                }
                // For example, with pageSize 20, a page of 7 items sets page to -2, marking the
                // last page, while a full page of 20 moves page up by one.
                if (messages.length() < activity.pageSize) {
                    activity.page = -2;// 最后一页
                } else {
                    activity.page += 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    // 返回true启动消息的显示, 返回false保持原态
    @Override
    public boolean onFinish(JSONObject json) {
        // loading is cleared before anything below can throw, so even a failed update ends the
        // loading state.
        activity.loading = false;
        try {
            activity.footerLayout.hideLoading();
            activity.loadResultView.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.GONE);
            if (json != null && json.getBoolean("ret")) {
                // The adapter is built on the first successful page and shares the same messages
                // list that onResponse fills, so later pages only need notifyDataSetChanged.
                if (activity.adapter == null) {
                    activity.adapter = new SysMsgAdapter(activity,
                            activity.messages);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                // On a first load this selects the position just past the header views. Later it
                // selects position loadedCount, counted with any header rows included; for
                // example, it selects 20 when 20 messages were shown before.
                int lastPos = activity.loadedCount <= 0 ? activity.listView
                        .getHeaderViewsCount() : activity.loadedCount;
                if (activity.messages != null && activity.messages.size() > 0) {
                    activity.listView.setSelection(lastPos);
                }
                // Load-more is offered only while page has not been set to -2.
                if (activity.page != -2) {
                    activity.footerLayout.showLoadMore();
                }
            } else {
                // On a first load, a failure replaces the list with the result view and its
                // reason. On later pages, a not_have reply silently marks the last page, and any
                // other failure shows an error in the footer.
                if (activity.loadedCount <= 0) {
                    // A null json leaves out the reason; a reply without "msg" gives an empty
                    // reason.
                    String msg = json != null ? "原因：" + json.optString("msg") : "";
                    activity.retInfoText.setText("获取话系统消息失败" + msg);
                    activity.loadResultView.setVisibility(View.VISIBLE);
                } else if (json != null && json.optBoolean("not_have")) {
                    activity.page = -2;
                } else {
                    String msg = json != null ? "原因：" + json.optString("msg") : "";
                    activity.footerLayout.showError("获取系统消息失败" + msg);
                }
            }
        } catch (Exception e) {
            // Any exception here is only logged with its message, and the method still returns
            // true.
            Logger.log(UserSysMsgActivity.TAG, ""
                    + (e != null ? e.getLocalizedMessage() : "null"));
        }
        return true;
    }
}
