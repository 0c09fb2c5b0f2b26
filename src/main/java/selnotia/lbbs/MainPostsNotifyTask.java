/*
 * Notifies the posts activity's adapter that its data changed, and does nothing while no adapter
 * exists yet.
 */
package selnotia.lbbs;

class MainPostsNotifyTask implements Runnable {

	LbbsMainPostsActivity.PostsNotifier pn;
	
	public MainPostsNotifyTask(LbbsMainPostsActivity.PostsNotifier n){
		
		pn=n;
		
	}
	
	@Override
	public void run() {
		
		if(pn.activity.postsAdapter!=null){
			
			pn.activity.postsAdapter.notifyDataSetChanged();
			
		}
		
	}
	
	
	
}
