/*
 * Drives one page load of channel feeds for LbbsMainFeedsActivity. onStart chooses between the
 * full loading view and the footer's loading state, based on how many items were already shown.
 * onResponse parses the page into activity.feeds and advances or ends paging. onFinish then
 * attaches or refreshes the adapter and reports errors. The itemCount set in onStart tells
 * onFinish whether an error replaces the whole list or only marks the footer; loading and
 * refreshing are cleared after onFinish's try block, even when handling inside it throws.
 */
package selnotia.lbbs;

import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.image.BitmapDrawableWrapper;
import selnotia.net.HttpRequester;
import selnotia.util.Logger;
import selnotia.sns.FeedAdapter;
import selnotia.sns.FeedItem;

class FeedsLoadCallback implements HttpRequester.RequestListener {
	final LbbsMainFeedsActivity activity;

	FeedsLoadCallback(LbbsMainFeedsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFinish(JSONObject json) {
		try {
			activity.loadingView.setVisibility(View.GONE);
			activity.footerView.reset();
			// Items were already added in onResponse; here only the view catches up.
			if (json != null && json.getBoolean("ret")) {
				// The first successful page creates the adapter and scrolls past the header views
				// so the first feed sits at the top.
				if (activity.feedAdapter == null) {
					activity.feedAdapter = new FeedAdapter(activity, activity.feeds);
					activity.listView.setAdapter(activity.feedAdapter);
					activity.listView.setSelection(activity.listView
							.getHeaderViewsCount());
				} else {
					// Later pages save and restore the list state around notifyDataSetChanged so
					// the scroll position survives the redraw.
					Parcelable state = activity.listView.onSaveInstanceState();
					activity.feedAdapter.notifyDataSetChanged();
					activity.listView.onRestoreInstanceState(state);
				}
			} else {
				activity.footerView.reset();
				// itemCount is the size before this request. An empty list gets the full error
				// view, while a failure on a later page only marks the footer.
				if (activity.itemCount <= 0) {
					String erroMsg = "";
					if (json != null) {
						// If msg is missing, getString throws, the error view is not shown, and
						// only a log line is written.
						erroMsg = "原因：" + json.getString("msg");
					}
					activity.errorText.setText("无法获取频道动态！" + erroMsg);
					activity.errorView.setVisibility(View.VISIBLE);
					activity.listView.setAdapter(new FeedAdapter(activity, null));
				} else if (json != null && json.optBoolean("not_have")) {
					// no more pages
					activity.page = -2;
				} else {
					String erroMsg = "";
					if (json != null) {
						erroMsg = "原因：" + json.getString("msg");
					}
					activity.footerView.showError("获取频道动态失败!" + erroMsg);
				}
			}
		} catch (Exception err) {
			Logger
					.log(LbbsMainFeedsActivity.TAG, ""
							+ (err != null ? err.getLocalizedMessage() : "null"));
		}
		activity.loading = false;
		if (activity.refreshing) {
			activity.listView.onRefreshComplete();
		}
		activity.refreshing = false;
		return false;
	}

	@Override
	public void onStart() {
		// Snapshot of the list size before the request; onFinish relies on it to decide how to
		// report failures.
		activity.itemCount = (activity.feeds != null) ? activity.feeds.size() : 0;
		activity.errorView.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.GONE);
		activity.footerView.reset();
		// With nothing shown yet, the center loading view is used; otherwise the footer shows its
		// loading-more state.
		if (activity.itemCount <= 0) {
			activity.loadingView.setVisibility(View.VISIBLE);
		} else {
			activity.footerView.showMore();
		}
	}

	@Override
	public boolean onResponse(JSONObject json) {

		try {
			if (activity.page == 0) {
			}

			if (json != null && json.getBoolean("ret")) {
				JSONArray l = json.getJSONArray("list");

				// Created on demand so the first page can fill a list the activity never made.
				if (activity.feeds == null) {
					activity.feeds = new ArrayList<FeedItem>();
				}

				for (int i = 0; i < l.length(); ++i) {
					JSONObject it = l.getJSONObject(i);
					FeedItem fi = new FeedItem();

					// getString and getLong throw on a missing key. That aborts the rest of the
					// page without advancing page, but items added before the failing one stay in
					// feeds.
					fi.feedId = it.getString("feed_id");
					fi.userName = it.getString("user_name");
					fi.uid = it.getString("uid");
					fi.title = it.getString("title");
					fi.content = it.getString("content");
					fi.locAddr = it.getString("loc_addr");
					fi.msg = it.getString("msg");
					fi.kindId = it.getString("kind_id");
					fi.saveTime = it.getLong("save_time");
					fi.txId = it.getString("tx_id");
					// cs is optional; a missing key leaves fi.cs at its default.
					try {
						fi.cs = it.getString("cs");
					} catch (Exception err) {
					}

					// The value loadBitmap returns now is wrapped as the first avatar;
					// FeedAvatarCallback swaps in the loaded bitmap later if one arrives.
					fi.avatar = new BitmapDrawableWrapper(activity.imageLoader.loadBitmap(fi.txId,
							new FeedAvatarCallback(this, fi)));

					activity.feeds.add(fi);
				}

				// a short page means there are no more pages
				if (l.length() < activity.pageSize) {
					activity.page = -2;
				} else {
					// With pageSize 20, a full page of 20 moves page from 0 to 1, whereas a page
					// of 19 would have set -2.
					++activity.page;
				}

			}
		} catch (Exception err) {
			err.printStackTrace();
			return false;
		}

		try {
			json.getString("kind");
		} catch (Exception err) {
		}
		return false;
	}
}
