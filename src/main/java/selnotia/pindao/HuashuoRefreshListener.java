/*
 * On a pull-to-refresh gesture, marks the activity as refreshing, resets paging and loads again;
 * UpdateUiRunnable ends the refresh once data arrives.
 */
package selnotia.pindao;

import com.markupartist.android.widget.PullToRefreshListView;

class HuashuoRefreshListener implements PullToRefreshListView.OnRefreshListener {

	final PindaoJiaHuashuoActivity activity;

	HuashuoRefreshListener(PindaoJiaHuashuoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRefresh(){
		activity.isRefreshing = true;
		activity.resetPage();
		activity.loadPage();
	}

}
