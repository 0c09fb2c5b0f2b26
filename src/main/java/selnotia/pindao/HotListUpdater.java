/*
 * Applies fetched data on the handler's thread: binds hotJson, refreshes the adapter, hides the
 * loading and empty views and resets the loading flags.
 */
package selnotia.pindao;

import android.view.View;

class HotListUpdater implements Runnable {
  final PindaoHotListActivity activity;
  HotListUpdater(PindaoHotListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.bindData(activity.hotJson);
    activity.hideLoading();
    activity.listAdapter.notifyDataSetChanged();
    activity.loadingView.setVisibility(View.GONE);
    activity.emptyView.setVisibility(View.GONE);
    activity.loading = false;
    // onRefreshComplete runs only for updates that followed a pull-to-refresh, which is what sets
    // refreshing.
    if (activity.refreshing) {
      activity.listView.onRefreshComplete();
    }
    activity.refreshing = false;
  }
}
