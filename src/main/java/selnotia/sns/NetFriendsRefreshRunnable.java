/*
 * Runnable that parses the stored net friends reply, updates the views, hides the loading view,
 * clears the loading and requesting flags and then sizes the list.
 */
package selnotia.sns;

import android.view.View;

import selnotia.util.DisplayUtil;
import selnotia.util.ViewUtil;
import selnotia.tourism.R;

//本类对应于UserNetFriendsActivity
class NetFriendsRefreshRunnable implements Runnable {
    final UserNetFriendsActivity activity;

    NetFriendsRefreshRunnable(UserNetFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.parseResult();
        activity.updateViews();
        activity.loadingView.setVisibility(View.GONE);
        activity.loading = false;
        activity.requesting = false;
        // The list height comes from a fixed per-row height: the user_net_friend_item_height
        // integer, taken as dip and converted to pixels for the current screen.
        ViewUtil.setListViewHeightByItem(
                activity.listView,
                DisplayUtil.dip2px(activity.getApplication(),
                        activity.getApplication().getResources().getInteger(R.integer.user_net_friend_item_height)));
    }
}
