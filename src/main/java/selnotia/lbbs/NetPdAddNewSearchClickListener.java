/*
 * Sets searchMode to 2, resets paging and loads again from the start, without reading the keyword
 * input.
 */
package selnotia.lbbs;

import android.view.View;

class NetPdAddNewSearchClickListener implements View.OnClickListener{

	LbbsNetPdAddActivity activity;
	
	public NetPdAddNewSearchClickListener(LbbsNetPdAddActivity act) {
		
		this.activity=act;
	}
	
	@Override
	public void onClick(View view) {
		
		activity.searchMode=2;
		
		activity.resetPaging();
		activity.loadNextPage();
		
	}

}
