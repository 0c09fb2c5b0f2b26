/*
 * Click handler that retries by calling loadNextPage() on the visitors activity, leaving paging
 * state as it is.
 */
package selnotia.lbbs;

import android.view.View;

class MainVisitorsRetryClickListener implements View.OnClickListener {

	LbbsMainVisitorsActivity activity;
	
	public MainVisitorsRetryClickListener(LbbsMainVisitorsActivity act){
		
		this.activity=act;
		
	}
	
	@Override
	public void onClick(View view) {
		
		activity.loadNextPage();
		
	}

}
