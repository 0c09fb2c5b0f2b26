/*
 * Applies the activity's pendingJson to its items, hides the loading view, refreshes the list,
 * shows the empty view when no items remain, and clears the loading and refresh flags.
 */
package selnotia.pindao;

import android.view.View;

class UpdateUiRunnable implements Runnable {
	final PindaoJiaHuashuoActivity activity;

	UpdateUiRunnable(PindaoJiaHuashuoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run(){
		activity.updateData(activity.pendingJson);
		activity.hideLoading();

		activity.listAdapter.notifyDataSetChanged();

		activity.emptyView.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
		activity.errorView.setVisibility(View.GONE);
		activity.loading = false;

		// onRefreshComplete runs only for pull-to-refresh loads, because only those set
		// isRefreshing.
		if(activity.isRefreshing){
			activity.pullListView.onRefreshComplete();
		}
		activity.isRefreshing = false;
	}
}
