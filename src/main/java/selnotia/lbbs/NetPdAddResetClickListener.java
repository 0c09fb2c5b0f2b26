package selnotia.lbbs;

import android.view.View;

class NetPdAddResetClickListener implements View.OnClickListener{

	LbbsNetPdAddActivity activity;
	
	public NetPdAddResetClickListener(LbbsNetPdAddActivity act) {
		
		this.activity=act;
	}
	
	@Override
	public void onClick(View view) {
		
		// resetPaging must come before loadNextPage so the load starts anew.
		activity.resetPaging();
		activity.loadNextPage();
		
	}

}
