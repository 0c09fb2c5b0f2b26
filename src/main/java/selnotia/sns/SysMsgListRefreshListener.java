/*
 * Pull-to-refresh handler that reloads the system messages and, as soon as reload returns, tells
 * the list that the refresh is complete.
 */
package selnotia.sns;

import com.markupartist.android.widget.PullToRefreshListView;

class SysMsgListRefreshListener implements PullToRefreshListView.OnRefreshListener {

    final UserSysMsgActivity activity;

    SysMsgListRefreshListener(UserSysMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reload();
        activity.listView.onRefreshComplete();
    }
}
