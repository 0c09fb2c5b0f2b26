/*
 * Starts a keyword search. It sets searchMode to 2, copies the input text into activity.keyword,
 * and then either restarts paging and loads or shows a dialog.
 */
package selnotia.lbbs;

import android.app.AlertDialog;
import android.view.View;

class NetPdAddSearchClickListener implements View.OnClickListener{

	LbbsNetPdAddActivity activity;
	
	public NetPdAddSearchClickListener(LbbsNetPdAddActivity act) {
		
		this.activity=act;
	}
	
	@Override
	public void onClick(View view) {
		
		activity.searchMode=2;
		
		activity.keyword=activity.keywordInput.getText().toString();
		
		// An empty input starts no search and only shows a dialog, though searchMode and keyword
		// have already been updated above.
		if(activity.keyword!=null && activity.keyword.length()>0){
			
			activity.resetPaging();
			activity.loadNextPage();
			
		}
		else{
			
			new AlertDialog.Builder(activity)
			.setTitle("请您输入正确的搜索关键词").setMessage("可以为频道名称或者频道ID")
			.create().show();
			
		}
		
	}

}
