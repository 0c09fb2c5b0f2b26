/*
 * Click handler that asks the members activity to reload by calling reload().
 */
package selnotia.lbbs;

import android.view.View;

class MainMemsRefreshClickListener implements View.OnClickListener {
	
	LbbsMainMemsActivity activity;
	
	public MainMemsRefreshClickListener(LbbsMainMemsActivity act){
		
		this.activity=act;
		
	}

	@Override
	public void onClick(View view) {
		
		activity.reload();
		
	}

}
