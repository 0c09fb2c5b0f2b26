/*
 * Runs after MainMemsAdapterBuildTask has built the member adapter. It installs that adapter in
 * the grid, tells the activity, and shows the more footer unless paging has ended.
 */
package selnotia.lbbs;

import android.os.Parcelable;

class MainMemsAdapterApplyTask implements Runnable {

	MainMemsAdapterBuildTask task;
	
	public MainMemsAdapterApplyTask(MainMemsAdapterBuildTask b){
		task=b;
	}
	
	@Override
	public void run() {
		
		// The state is saved before setAdapter and restored after, so the grid keeps its scroll
		// position when the adapter is swapped.
		Parcelable state=task.callback.activity.gridView.onSaveInstanceState();
		
		task.callback.activity.gridView.setAdapter(task.callback.activity.memsAdapter);
		task.callback.activity.onAdapterSet();
		
		task.callback.activity.gridView.onRestoreInstanceState(state);
		
		if(task.callback.activity.members!=null && task.callback.activity.members.size()==task.callback.activity.pageSize){//first page: scroll to top
			
			task.callback.activity.gridView.setSelection(0);
					
		}
		
		if(task.callback.activity.pageIndex!=-2){//not load completed
			
			task.callback.activity.moreFooter.showMore(); 
						
		}
		
	}

}
