/*
 * Shows activity.resultJson, runs afterResult, hides the footer and the loading views and clears
 * the loading flag. After a pull-to-refresh it ends the refresh, then clears refreshing.
 */
package selnotia.lbbs;

import android.view.View;

class NetPdAddUpdateTask implements Runnable {

	LbbsNetPdAddActivity activity;
	
	public NetPdAddUpdateTask(LbbsNetPdAddActivity act) {
		
		activity=act;
	}
	
	@Override
	public void run() {
		
		activity.showResult(activity.resultJson);
		
		activity.afterResult();
		
		activity.moreFooter.hide();
		
		activity.loadingView.setVisibility(View.GONE);
		activity.loadingTipView.setVisibility(View.GONE);
		activity.loading=false;
		
		if(activity.refreshing){
			
			activity.listView.onRefreshComplete();
			
		}
		
		activity.refreshing=false;
		
	}

}
