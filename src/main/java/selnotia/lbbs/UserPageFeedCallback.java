/*
 * Drives one page load of the user page's feed list. onStart resets the error, loading and footer
 * views, and onResponse parses the JSON list into FeedItem objects appended to the activity's
 * feeds. onFinish then creates or refreshes the adapter, scrolls to the first new row, or shows an
 * error. The itemCount taken in onStart marks where this page's rows begin, and pageIndex either
 * advances or becomes -2 when a short page arrives.
 */
package selnotia.lbbs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import android.view.View;

import selnotia.net.HttpRequester;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.sns.FeedItem;
import selnotia.sns.UserFeedAdapter;
import selnotia.util.Logger;

class UserPageFeedCallback implements HttpRequester.RequestListener {
    final LbbsUserPageActivity activity;

    UserPageFeedCallback(LbbsUserPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // itemCount is the feed count before this page loads; zero means a first load, which shows
        // the full-screen loading view instead of the list footer.
        this.activity.itemCount = this.activity.feeds != null ? this.activity.feeds.size() : 0;
        this.activity.errorView.setVisibility(View.GONE);
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.listFooter.hide();
        if (this.activity.itemCount <= 0) {
            this.activity.loadingView.setVisibility(View.VISIBLE);
        } else {
            this.activity.listFooter.show();
        }
    }

    @Override
    public boolean onResponse(JSONObject result) {
        try {
            // Any reply without ret true leaves feeds and pageIndex untouched, and onFinish
            // decides how the failure is shown.
            if (result != null && result.getBoolean("ret")) {
                JSONArray list = result.getJSONArray("list");
                if (this.activity.feeds == null) {
                    this.activity.feeds = new ArrayList<>();
                }

                // Every field below except cs is required. A missing one throws and ends the loop,
                // but items parsed before it stay in feeds.
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    FeedItem feed = new FeedItem();
                    feed.feedId = item.getString("feed_id");
                    feed.userName = item.getString("user_name");
                    feed.uid = item.getString("uid");
                    feed.title = item.getString("title");
                    feed.content = item.getString("content");
                    feed.locAddr = item.getString("loc_addr");
                    feed.msg = item.getString("msg");
                    feed.kindId = item.getString("kind_id");
                    feed.kind = item.getString("kind");
                    feed.saveTime = item.getLong("save_time");
                    feed.txId = item.getString("tx_id");

                    // cs is optional. When it is absent the exception is dropped and feed.cs is
                    // not set here; TeleportItemClickListener2 treats a null cs as empty.
                    try {
                        feed.cs = item.getString("cs");
                    } catch (Exception e) {
                    }

                    // The avatar starts as whatever loadImage returns for tx_id, and
                    // UserPageFeedAvatarCallback replaces it if a bitmap arrives.
                    feed.avatar = new BitmapDrawableWrapper(this.activity.imageLoader.loadImage(
                            feed.txId, new UserPageFeedAvatarCallback(this, feed)));
                    this.activity.feeds.add(feed);
                }

                // A page shorter than pageSize is taken as the last one. With pageSize 20,
                // receiving 7 items sets pageIndex to -2, while 20 items move it from 1 to 2.
                if (list.length() < this.activity.pageSize) {
                    this.activity.pageIndex = -2;
                } else {
                    ++this.activity.pageIndex;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true in every case, including after a parse exception.
        return true;
    }

    @Override
    public boolean onFinish(JSONObject result) {
        try {
            if (result != null && result.getBoolean("ret")) {
                // The first successful page creates the adapter over feeds and attaches it to the
                // list; later pages only notify it.
                if (this.activity.feedAdapter == null) {
                    this.activity.feedAdapter = new UserFeedAdapter(this.activity, this.activity.feeds);
                    this.activity.listView.setAdapter(this.activity.feedAdapter);
                } else {
                    this.activity.feedAdapter.notifyDataSetChanged();
                }

                // Selection goes to the first row of the new page. With 20 rows before and 20 more
                // loaded, itemCount 20 selects index 20; a first load selects 0.
                int i = 0;
                if (this.activity.itemCount > 0) {
                    i = this.activity.itemCount;
                }

                if (this.activity.feeds != null && this.activity.feeds.size() > 0) {
                    this.activity.listView.setSelection(i);
                }
            } else {
                this.activity.listFooter.hide();
                String msg;
                // With nothing shown yet, the failure replaces the list: the error view shows the
                // server's msg, and the list gets an adapter built with null.
                if (this.activity.itemCount <= 0) {
                    msg = "";
                    if (result != null) {
                        msg = "原因：" + result.getString("msg");
                    }

                    this.activity.errorText.setText("无法获取话说动态！" + msg);
                    this.activity.errorView.setVisibility(View.VISIBLE);
                    this.activity.listView.setAdapter(new UserFeedAdapter(this.activity, null));
                } else if (result != null && result.optBoolean("not_have")) {
                    this.activity.pageIndex = -2;
                } else {
                    msg = "";
                    if (result != null) {
                        msg = "原因：" + result.getString("msg");
                    }

                    this.activity.listFooter.showError("获取话说动态失败!" + msg);
                }
            }

            this.activity.loading = false;
            this.activity.loadingView.setVisibility(View.GONE);
            // ret is read again here, so a success also hides the error view and the footer after
            // the branch above.
            if (result != null && result.getBoolean("ret")) {
                this.activity.errorView.setVisibility(View.GONE);
                this.activity.listFooter.hide();
            }
            // afterFeedsLoaded(1) runs whenever an adapter and at least one feed exist, including
            // after a failed page when earlier rows remain.
            if (this.activity.feedAdapter != null && this.activity.feeds != null && this.activity.feeds.size() > 0) {
                this.activity.afterFeedsLoaded(1);
            }
        } catch (Exception e) {
            // A JSON error, such as a missing "msg", ends up here and skips the state reset above.
            // It is logged and the loading state is cleared here.
            Logger.log(LbbsUserPageActivity.TAG, "" + (e != null ? e.getLocalizedMessage() : "null"));
            this.activity.loading = false;
            this.activity.loadingView.setVisibility(View.GONE);
        }
        return true;
    }
}
