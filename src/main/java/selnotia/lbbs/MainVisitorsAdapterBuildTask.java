/*
 * Runs on a LoadThread. prepareAdapterData runs first, then a PindaoDtAdapter is built from
 * adapterItems and adapterOptions, and MainVisitorsAdapterApplyTask is posted to the UI handler.
 */
package selnotia.lbbs;

class MainVisitorsAdapterBuildTask implements Runnable {

	MainVisitorsLoadCallback callback;
	
	public MainVisitorsAdapterBuildTask(MainVisitorsLoadCallback m){
		
		this.callback=m;
		
	}
	
	@Override
	public void run() {
		
		callback.activity.prepareAdapterData();
		
		callback.activity.visitorsAdapter=new PindaoDtAdapter(callback.activity,callback.activity.adapterItems,callback.activity.adapterOptions);
		
		callback.activity.uiHost.handler.post(new MainVisitorsAdapterApplyTask(this));
		
	}

}
