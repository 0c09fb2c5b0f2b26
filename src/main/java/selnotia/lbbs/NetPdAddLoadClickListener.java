/*
 * Click handler that loads the next result page of LbbsNetPdAddActivity through loadNextPage().
 */
package selnotia.lbbs;

import android.view.View;

class NetPdAddLoadClickListener implements View.OnClickListener{

	LbbsNetPdAddActivity activity;
	
	public NetPdAddLoadClickListener(LbbsNetPdAddActivity act) {
		
		this.activity=act;
	}
	
	@Override
	public void onClick(View view) {
		
		activity.loadNextPage();
		
	}

}
