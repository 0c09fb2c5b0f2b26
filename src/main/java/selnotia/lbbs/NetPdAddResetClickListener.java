package selnotia.lbbs;

import android.view.View;

class NetPdAddResetClickListener implements View.OnClickListener{

	LbbsNetPdAddActivity activity;
	
	public NetPdAddResetClickListener(LbbsNetPdAddActivity act) {
		
		this.activity=act;
	}
	
	@Override
	public void onClick(View view) {
		
		// Back to the whole list; resetPaging must come before loadNextPage so the load starts anew.
		activity.searchMode=1;
		activity.resetPaging();
		activity.loadNextPage();
		
	}

}
