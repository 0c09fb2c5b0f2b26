/*
 * Click handler that asks the visitors activity for its next page through loadNextPage().
 */
package selnotia.lbbs;

import android.view.View;

class MainVisitorsMoreClickListener implements View.OnClickListener {

	LbbsMainVisitorsActivity activity;
	
	public MainVisitorsMoreClickListener(LbbsMainVisitorsActivity act){
		
		this.activity=act;
		
	}
	
	@Override
	public void onClick(View view) {
		
		activity.loadNextPage();
		
	}

}
