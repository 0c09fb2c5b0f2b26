/*
 * Click handler that calls loadNextPage() on the visitors activity without resetting paging first.
 */
package selnotia.lbbs;

import android.view.View;

class MainVisitorsReloadClickListener implements View.OnClickListener {

	LbbsMainVisitorsActivity activity;
	
	public MainVisitorsReloadClickListener(LbbsMainVisitorsActivity act){
		
		this.activity=act;
		
	}
	
	@Override
	public void onClick(View view) {
		
		activity.loadNextPage();
		
	}

}
