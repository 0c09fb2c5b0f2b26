/*
 * Listener for the channel feed request. onResponse parses each list entry into a FeedItem
 * appended to feedList, starts its icon load, advances nextPage, and caches the channel info when
 * the response carries kind. onFinish then swaps in a new FeedListAdapter or shows an error, and
 * clears the requesting and refreshing flags. onStart picks the full-screen spinner for the first
 * page and the footer spinner for later ones.
 */
package selnotia.lbbs;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.os.Parcelable;

import selnotia.net.HttpRequester;
import selnotia.sns.FeedItem;
import selnotia.sns.UserFeedAdapter;
import selnotia.tourism.R;
import selnotia.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LbbsFeedCallback implements HttpRequester.RequestListener { final LbbsMainActivity activity;
        LbbsFeedCallback(LbbsMainActivity lbbsMainActivity) {
            activity = lbbsMainActivity;
        }

        @Override
        public boolean onFinish(JSONObject response) {
            try {
                this.activity.loadingView.setVisibility(View.GONE);
                this.activity.listFooter.hide();
                // A failed or missing response is handled three ways: on the first page an error
                // panel appears and the list gets an empty UserFeedAdapter, a later page with
                // not_have marks the end, and any other later failure shows the reason in the
                // footer.
                if (response == null || !response.getBoolean("ret")) {
                    this.activity.listFooter.hide();
                    if (this.activity.loadedPage <= 0) {
                        // A response without msg makes getString throw; the catch only logs it,
                        // and the flags below are still reset.
                        String msg = response != null ? "原因：" + response.getString("msg") : "";
                        this.activity.errorText.setText("无法获取频道动态！" + msg);
                        this.activity.errorLayout.setVisibility(View.VISIBLE);
                        this.activity.listView.setAdapter(new UserFeedAdapter(this.activity, null));
                    } else if (response != null && response.optBoolean("not_have")) {
                        // no more pages
                        this.activity.nextPage = -2;
                    } else {
                        String str = response != null ? "原因：" + response.getString("msg") : "";
                        this.activity.listFooter.showMessage("获取频道动态失败!" + str);
                    }
                } else {
                    // A new adapter is built over the whole feedList each time, and the list state
                    // is saved before and restored after setAdapter so appending a page does not
                    // jump back to the top.
                    this.activity.feedAdapter = new FeedListAdapter(this.activity, this.activity.feedList);
                    Parcelable state = this.activity.listView.onSaveInstanceState();
                    this.activity.listView.setAdapter(this.activity.feedAdapter);
                    this.activity.listView.onRestoreInstanceState(state);
                }
            } catch (Exception e) {
                Logger.log(LbbsMainActivity.TAG, "" + (e != null ? e.getLocalizedMessage() : "null"));
            }
            // Runs after the catch too, so an exception never leaves the request marked busy.
            this.activity.loadingView.setVisibility(View.GONE);
            this.activity.requesting = false;
            this.activity.refreshing = false;
            return false;
        }

        @Override
        public boolean onResponse(JSONObject response) {
            try {
                if (this.activity.nextPage == 0) {
                }
                if (response != null && response.getBoolean("ret")) {
                    JSONArray list = response.getJSONArray("list");
                    // Created only when null; pages are appended to it here, never replaced.
                    if (this.activity.feedList == null) {
                        this.activity.feedList = new ArrayList();
                    }
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject it = list.getJSONObject(i);
                        FeedItem feed = new FeedItem();
                        feed.feedId = it.getString("feed_id");
                        feed.userName = it.getString("user_name");
                        feed.uid = it.getString("uid");
                        feed.title = it.getString("title");
                        feed.content = it.getString("content");
                        feed.locAddr = it.getString("loc_addr");
                        feed.msg = it.getString("msg");
                        feed.kindId = it.getString("kind_id");
                        // Any missing field other than cs throws and aborts the rest of the page,
                        // though items already added stay in feedList.
                        feed.saveTime = it.getLong("save_time");
                        feed.txId = it.getString("tx_id");
                        try {
                            feed.cs = it.getString("cs");
                        } catch (Exception e) {
                        }
                        // The icon is built from what load returns now; FeedImageCallback swaps in
                        // the loaded bitmap later and redraws.
                        feed.icon = new BitmapDrawable(this.activity.userIconLoader.load(feed.txId, new FeedImageCallback(this, feed)));
                        this.activity.feedList.add(feed);
                    }
                    // a short page means there are no more pages
                    if (list.length() < this.activity.pageSize) {
                        this.activity.nextPage = -2;
                    } else {
                        this.activity.nextPage++;
                    }
                }
                String ckind = null;
                try {
                    // Only responses with a kind field carry channel info; without it ckind stays
                    // null and the cached info is left alone.
                    ckind = response.getString("kind");
                } catch (Exception e) {
                }
                if (ckind != null) {
                    this.activity.pindaoInfo = response;
                    if (this.activity.pindaoInfo != null) {
                        // The list entries are removed from the response before caching, so the
                        // stored JSON holds only the channel info, keyed by the pindao_info_kv_
                        // string plus kindId.
                        this.activity.pindaoInfo.remove("list");
                    }
                    if (this.activity.pindaoInfo != null) {
                        this.activity.kvStore.put(this.activity.getString(R.string.pindao_info_kv_) + this.activity.kindId, this.activity.pindaoInfo.toString(), "");
                    }
                    this.activity.showPindaoInfo();
                }
                return false;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return false;
        }

        @Override
        public void onStart() {
            this.activity.errorLayout.setVisibility(View.GONE);
            this.activity.loadingView.setVisibility(View.GONE);
            this.activity.listFooter.hide();
            // A loadedPage of 0 or less means the first page, which gets the full-screen spinner;
            // later pages show loading in the footer.
            if (this.activity.loadedPage <= 0) {
                this.activity.loadingView.setVisibility(View.VISIBLE);
            } else {
                this.activity.listFooter.showLoading();
            }
        }
    }
