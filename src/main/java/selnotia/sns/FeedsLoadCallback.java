/*
 * Handles one feed request for UserFeedsActivity in three steps. onStart sets the empty, error and
 * footer views from the feeds already held. onResponse parses the JSON list into FeedItem objects
 * and merges them into activity.feeds. onFinish builds or refreshes the adapter and shows errors
 * or tips. The steps share state through activity fields: feedCount is set in onStart and read in
 * onFinish, newCount and pageOffset are set in onResponse and read in onFinish, and refreshing
 * chooses prepend or append and is cleared when onFinish ends.
 */
package selnotia.sns;

import android.os.Parcelable;
import android.view.View;

import selnotia.image.BitmapDrawableWrapper;
import selnotia.net.HttpRequester;
import selnotia.util.Logger;
import selnotia.util.StringUtil;
import selnotia.tourism.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class FeedsLoadCallback implements HttpRequester.RequestListener {
	final UserFeedsActivity activity;
	
	FeedsLoadCallback(UserFeedsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// feedCount records how many feeds existed before this request; onFinish uses it to choose
		// between a full-screen error and a footer error.
		activity.feedCount = activity.feeds != null ? activity.feeds.size() : 0;
		activity.errorView.setVisibility(View.GONE);
		activity.footer.hide();
		// With no feeds yet, the empty view is shown; otherwise the footer appears under the list
		// already present.
		if(activity.feedCount<=0) {
			activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			activity.emptyView.setVisibility(View.GONE);
			activity.footer.show();
		}
	}

	@Override
	public boolean onResponse(JSONObject json) {
		// newCount starts at 0, so a null or ret-false response adds nothing to the selection
		// offset used in onFinish.
		activity.newCount = 0;
		try {
			if (null != json) {
				// Only a true ret flag is parsed. A missing required key makes getString throw,
				// and the outer catch stops the loop while keeping the items already added.
				if (json.getBoolean("ret")) {
					JSONArray data = json.getJSONArray("list");
					// newCount starts as the number of items received and is lowered for each
					// refreshed item dropped below.
					activity.newCount = data != null ? data.length() : 0;
					if (null == activity.feeds) {
						activity.feeds = new ArrayList<FeedItem>();
					}
					for (int i = 0; i < data.length(); ++i) {
						JSONObject item = data.getJSONObject(i);
						FeedItem feed = new FeedItem();
						feed.feedId = item.getString("feed_id");
						feed.userName = item.getString("user_name");
						feed.uid = item.getString("uid");
						feed.title = item.getString("title");
						feed.content = item.getString("content");
						feed.locAddr = item.getString("loc_addr");
						feed.msg = item.getString("msg");
						// readed is optional; when it is absent, the FeedItem default remains.
						if (item.has("readed")) {
							feed.readed = item.getBoolean("readed");
						}
						feed.kindId = item.getString("kind_id");
						feed.kind = item.getString("kind");
						feed.saveTime = item.getLong("save_time");
						feed.txId = item.getString("tx_id");
						// cs and tips are optional and are left unset when missing.
						try {
							feed.cs = item.getString("cs");
						} catch (Exception e) {
						}
						try {
							feed.tips = item.getString("tips");
						} catch (Exception e) {
						}
						// tx_id "0": the user has no avatar, so the default one shows.
						feed.avatar = feed.txId.equals("0") ? null : new BitmapDrawableWrapper(
								activity.avatarLoader.load(feed.txId,
										new FeedAvatarCallback(this, feed)));
						// Here avatar is null only for tx_id "0", which then gets the loader's
						// default avatar.
						feed.avatar = feed.avatar == null ? new BitmapDrawableWrapper(
								activity.avatarLoader.defaultAvatar)
								: feed.avatar;
						// On refresh, an item goes to the front only if its numeric feed_id is
						// greater than the first item's at that moment, which may be an item
						// prepended earlier in this loop. For example, with a first id of 120, an
						// incoming 125 is prepended and 118 is dropped.
						if (activity.refreshing) {
							String other = activity.feeds != null
									&& activity.feeds.size() > 0 ? activity.feeds
									.get(0).feedId : null;
							// A null id, or one StringUtil.isNumeric rejects, counts as 0. With an
							// empty list, any incoming id above 0 is therefore prepended. An id
							// too large for int makes parseInt throw, ending the parse.
							int otherId = 0;
							if (StringUtil.isNumeric(other)) {
								otherId = Integer.parseInt(other);
							}
							int currentId = 0;
							if (StringUtil.isNumeric(feed.feedId)) {
								currentId = Integer.parseInt(feed.feedId);
							}
							if (currentId > otherId) {
								activity.feeds.add(0, feed);
							} else {
								// Each dropped item lowers newCount, clamped at 0, so onFinish
								// selects past only the items actually prepended.
								activity.newCount--;
								activity.newCount = activity.newCount <= 0 ? 0
										: activity.newCount;
								Logger.log(UserFeedsActivity.TAG, "error news:" + currentId
										+ " last:" + other);
							}
						} else {
							// Paged loads append in server order.
							activity.feeds.add(feed);
						}
					}
					// Only paged loads move paging. A short page ends it with pageOffset -2; for
					// example, pageSize 20 and 15 items give -2. A full page advances pageOffset
					// by one.
					if (!activity.refreshing) {
						if (data.length() < activity.pageSize) {
							activity.pageOffset = -2;
						} else {
							activity.pageOffset += 1;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public boolean onFinish(JSONObject json) {
		try {
			// The empty view and footer are cleared first; each branch below then shows what it
			// needs.
			activity.emptyView.setVisibility(View.GONE);
			activity.footer.hide();
			if (json != null && json.getBoolean("ret")) {
				// The first successful load creates the adapter over the shared feeds list,
				// scrolls just past the header views and records the category index once.
				if (activity.adapter == null) {
					activity.adapter = new FeedAdapter(activity, activity.feeds);
					activity.listView.setAdapter(activity.adapter);
					activity.listView.setSelection(activity.listView
							.getHeaderViewsCount());
					activity.tracker.track("feed_id:" + activity.categoryIndex);
				} else {
					// A paged load saves and restores the list state around the data change, so
					// the scroll position stays put.
					if (!activity.refreshing) {
						Parcelable state = activity.listView
								.onSaveInstanceState();
						activity.adapter.notifyDataSetChanged();
						activity.listView.onRestoreInstanceState(state);
					} else {
						activity.adapter.notifyDataSetChanged();
						// A refresh selects the first previously shown item; for example, 3 new
						// items and 1 header select position 4.
						activity.listView.setSelection(activity.newCount
								+ activity.listView.getHeaderViewsCount());
					}
				}
				// The "more" footer is offered until paging has reached the end marker -2.
				if (activity.pageOffset != -2) {
					activity.footer.showMore();
				}
				// getBoolean throws when not_have is absent; the catch only logs this, after the
				// list has already been updated.
				boolean notHave = json.getBoolean("not_have");
				// The tip shows only to a logged-in user on a paged load.
				if (notHave && !activity.refreshing && activity.isLoggedIn()) {
					activity.showTip("您没有话说动态，"
							+ activity.getString(R.string.other_users_feed));
				}
			} else {
				activity.footer.hide();
				// On failure with no feeds before the request, an error view and an empty adapter
				// replace the list and the pull header is hidden; otherwise the footer reports the
				// error.
				if (activity.feedCount <= 0) {
					String msg = json != null ? "原因："
							+ json.getString("msg") : "";
					activity.errorText.setText("无法获取话说动态！" + msg);
					activity.errorView.setVisibility(View.VISIBLE);
					activity.listView.setAdapter(new FeedAdapter(activity, null));
					activity.listView.getHeadRefreshView().setVisibility(
							View.GONE);
				} else {
					// optBoolean treats a missing not_have as false, so it is not an error in this
					// branch.
					boolean notHave = json != null ? json.optBoolean("not_have")
							: false;
					// not_have on a paged load is treated as the end of the list rather than as an
					// error.
					if (notHave && !activity.refreshing) {
						activity.pageOffset = -2;
					} else {
						String msg = json != null ? "原因：" + json.getString("msg")
								: "";
						activity.footer.showError("获取话说动态失败!" + msg);
					}
				}
			}
		} catch (Exception e) {
			Logger.log(UserFeedsActivity.TAG, "" + (e != null ? e.getLocalizedMessage() : "null"));
		} finally {
			// This runs on every outcome. A pull refresh is completed with the scroll state
			// preserved, refreshing is cleared so the next load is a paged one, and the header
			// view is built once if it is absent.
			if (activity.refreshing) {
				Parcelable state = activity.listView.onSaveInstanceState();
				activity.listView.onRefreshComplete();
				activity.listView.onRestoreInstanceState(state);
			}
			activity.refreshing = false;
			if (activity.headView == null) {
				activity.initHeadView();
			}
		}
		return true;
	}

}
