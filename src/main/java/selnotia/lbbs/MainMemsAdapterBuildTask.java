/*
 * Runs on a LoadThread to build a MemberAdapter over the activity's members. It then posts
 * MainMemsAdapterApplyTask to the UI handler to install it.
 */
package selnotia.lbbs;

class MainMemsAdapterBuildTask implements Runnable {

	MainMemsLoadCallback callback;
	
	public MainMemsAdapterBuildTask(MainMemsLoadCallback m){
		
		this.callback=m;
		
	}
	
	@Override
	public void run() {
		
		callback.activity.memsAdapter=callback.activity.new MemberAdapter(callback.activity,callback.activity.members);
		
		callback.activity.uiHost.handler.post(new MainMemsAdapterApplyTask(this));
		
	}
	
	

}
