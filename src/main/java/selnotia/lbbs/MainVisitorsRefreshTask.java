/*
 * Runnable that resets the visitors activity with reload() and then loads again with loadData().
 */
package selnotia.lbbs;

class MainVisitorsRefreshTask implements Runnable {

	LbbsMainVisitorsActivity activity;
	
	public MainVisitorsRefreshTask(LbbsMainVisitorsActivity act){
		
		this.activity=act;
		
	}
	
	@Override
	public void run() {
		
		activity.reload();
		
		activity.loadData();
		
	}

}
