/*
 * Handles one page request for the visitor list. onStart resets the views and records itemCount,
 * and onResponse parses each entry into a UserNetFriendItem appended to visitors. onFinish either
 * hands the list to VisitorsLoadThread on a BackgroundThread or shows an error. pageIndex advances
 * on a full page and becomes -2 on a short page or a not_have reply.
 */
package selnotia.lbbs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import android.view.View;

import selnotia.net.HttpRequester;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.pindao.UserNetFriendItem;
import selnotia.sns.UserFeedAdapter;
import selnotia.util.Logger;

class VisitorsPageCallback implements HttpRequester.RequestListener {

	final LbbsUserHomeVisitorsActivity activity;

	VisitorsPageCallback(LbbsUserHomeVisitorsActivity act) {
		this.activity = act;
	}

	@Override
	public boolean onFinish(JSONObject result) {
		try {
			this.activity.loadingView.setVisibility(View.GONE);
			this.activity.listFooter.hide();
			// On success the adapter is built on a BackgroundThread, and VisitorsLoadThread then
			// posts back to the handler to attach it.
			if (result != null && result.getBoolean("ret")) {
			    this.activity.new BackgroundThread(new VisitorsLoadThread(this)).start();

			} else {
				this.activity.listFooter.hide();
				// With no rows yet the error fills the screen. With rows already shown it goes to
				// the footer, unless not_have marks the end.
				if (this.activity.itemCount <= 0) {
					String msg = "";
					if (result != null) {
						msg = "原因：" + result.getString("msg");
					}
					this.activity.errorText.setText("无法获取访客列表."
							+ msg);
					this.activity.errorView.setVisibility(View.VISIBLE);
					this.activity.listView.setAdapter(new UserFeedAdapter(this.activity,
							null));
				} else if (result != null
						&& result.optBoolean("not_have")) {
					this.activity.pageIndex = -2;
					this.activity.listFooter.hide();
				} else {
					String msg = "";
					if (result != null) {
						msg = "原因：" + result.getString("msg");
					}
					this.activity.listFooter.showError("无法获取访客列表."
							+ msg);

				}
			}

		} catch (Exception e) {
			Logger.log(
					LbbsUserHomeVisitorsActivity.TAG,
					""
							+ (e != null ? e.getLocalizedMessage() : "null"));
		}
		// This runs outside the try block, so the loading view is hidden even when reading msg
		// throws.
		this.activity.loadingView.setVisibility(View.GONE);
		return false;
	}

	@Override
	public boolean onResponse(JSONObject result) {
		try {
			if (result != null && result.getBoolean("ret")) {
				JSONArray list = result.getJSONArray("list");
				if (this.activity.visitors == null) {
				    this.activity.visitors = new ArrayList<UserNetFriendItem>();
				}

				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.getJSONObject(i);
					UserNetFriendItem ni = new UserNetFriendItem();
					// distance is stored in lastUpdate and save_time in listenTime. Any missing
					// field throws and ends the loop, keeping the entries already added.
					ni.userId = item.getString("uid");
					ni.nickName = item.getString("name");
					ni.lastUpdate = item.getLong("distance");
					ni.faceUrl = item.getString("tx_id");
					ni.listenTime = item.getLong("save_time");
					ni.avatar = new BitmapDrawableWrapper(
					        this.activity.imageLoader.loadAvatar(
							ni.faceUrl, new VisitorAvatarCallback(this,
                                    ni)));
					ni.avatar = ni.avatar == null ? new BitmapDrawableWrapper(
					        this.activity.imageLoader.defaultAvatar) : ni.avatar;
					this.activity.visitors.add(ni);
				}
				// With pageSize 10, a list of 4 sets pageIndex to -2, while a list of 10
				// increments it and shows load more.
				if (list.length() < this.activity.pageSize) {
					this.activity.pageIndex = -2;
				} else {
					this.activity.pageIndex++;
					this.activity.listFooter.showLoadMore();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public void onStart() {
		// itemCount is the visitor count before this request; zero means a first load, which shows
		// the full-screen loading view.
		this.activity.itemCount = this.activity.visitors != null ? this.activity.visitors
				.size() : 0;
		this.activity.errorView.setVisibility(View.GONE);
		this.activity.loadingView.setVisibility(View.GONE);
		this.activity.listFooter.hide();
		if (this.activity.itemCount <= 0) {
			this.activity.loadingView.setVisibility(View.VISIBLE);
		} else {
			this.activity.listFooter.show();
		}
	}

}
