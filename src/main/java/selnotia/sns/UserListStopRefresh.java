/*
 * Runnable that calls the activity's stopLoading and then clears its requesting flag.
 */
package selnotia.sns;

class UserListStopRefresh implements Runnable {
    final UserListActivity activity;

    UserListStopRefresh(UserListActivity activity){
	this.activity = activity;
    }
    
    public void run(){
	activity.stopLoading();
	activity.requesting = false;
    } 
}
