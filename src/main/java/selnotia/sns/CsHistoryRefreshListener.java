/*
 * Handles pull-to-refresh on the history list. It reloads the activity's data, then resets the
 * pull header once reload() returns.
 */
package selnotia.sns;

import com.markupartist.android.widget.PullToRefreshListView;

class CsHistoryRefreshListener implements PullToRefreshListView.OnRefreshListener{
	
	final UserCsHistoryActivity activity;
	
	CsHistoryRefreshListener(UserCsHistoryActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.reload();
		activity.listView.onRefreshComplete();
	}
}
