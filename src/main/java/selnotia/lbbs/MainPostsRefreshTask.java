/*
 * Runnable form of the posts refresh, calling reload() and then loadData() on the posts activity.
 */
package selnotia.lbbs;

class MainPostsRefreshTask implements Runnable {

	LbbsMainPostsActivity activity;
	
	public MainPostsRefreshTask(LbbsMainPostsActivity act){
		
		this.activity=act;
		
	}
	
	@Override
	public void run() {
		
		activity.reload();
		activity.loadData();
		
	}

}
