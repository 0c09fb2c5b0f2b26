/*
 * Pull-to-refresh handler: marking refreshing true makes HotListUpdater call onRefreshComplete
 * once data arrives; prepare then fetch follow.
 */
package selnotia.pindao;

import com.markupartist.android.widget.PullToRefreshListView;

class HotListRefreshListener implements  PullToRefreshListView.OnRefreshListener {
  final PindaoHotListActivity activity;
  HotListRefreshListener(PindaoHotListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.refreshing = true;
    activity.prepare();
    activity.fetch();
  }
}
