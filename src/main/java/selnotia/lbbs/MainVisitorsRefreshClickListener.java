/*
 * Click handler that calls reload() on the visitors activity. Unlike MainVisitorsRefreshTask, it
 * does not call loadData() itself.
 */
package selnotia.lbbs;

import android.view.View;

class MainVisitorsRefreshClickListener implements View.OnClickListener {
	
	LbbsMainVisitorsActivity activity;
	
	public MainVisitorsRefreshClickListener(LbbsMainVisitorsActivity act){
		
		this.activity=act;
		
	}
	
	@Override
	public void onClick(View view) {
		
		activity.reload();
		
	}

}
