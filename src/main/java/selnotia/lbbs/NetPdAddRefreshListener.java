/*
 * Pull-to-refresh handler. It sets refreshing so that NetPdAddUpdateTask ends the pull animation,
 * then resets paging and loads from the start.
 */
package selnotia.lbbs;

import com.markupartist.android.widget.PullToRefreshListView;

class NetPdAddRefreshListener implements PullToRefreshListView.OnRefreshListener {
	
	LbbsNetPdAddActivity activity;
	
	public NetPdAddRefreshListener(LbbsNetPdAddActivity act){
		
		activity=act;
		
	}
	
	@Override
	public void onRefresh() {
		
		activity.refreshing=true;
		
		activity.resetPaging();
		activity.loadNextPage();
		
	}

	
	
}
