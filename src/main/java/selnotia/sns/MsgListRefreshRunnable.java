/*
 * Runnable that parses the stored result, rebuilds the views, clears the loading and requesting
 * flags, hides the loading view and resizes the list to fit its content.
 */
package selnotia.sns;

import android.view.View;

import selnotia.util.ViewUtil;

class MsgListRefreshRunnable implements Runnable {
    final UserMsgListActivity activity;

    MsgListRefreshRunnable(UserMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.parseResult();
        activity.updateViews();
        activity.loading = false;
        activity.loadingView.setVisibility(View.GONE);
        activity.requesting = false;
        // The height is measured last, after updateViews has changed the rows.
        ViewUtil.setListViewHeight(activity.listView);
    }
}
