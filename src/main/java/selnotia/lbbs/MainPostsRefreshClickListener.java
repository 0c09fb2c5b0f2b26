/*
 * On click, resets the posts activity with reload() and then starts a new load with loadData(), in
 * that order.
 */
package selnotia.lbbs;

import android.view.View;

class MainPostsRefreshClickListener implements View.OnClickListener {
	
	LbbsMainPostsActivity activity;
	
	public MainPostsRefreshClickListener(LbbsMainPostsActivity act){
		
		this.activity=act;
		
	}
	
	@Override
	public void onClick(View view) {
		
		activity.reload();
		activity.loadData();
		
	}

}
