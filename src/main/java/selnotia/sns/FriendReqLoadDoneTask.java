/*
 * Applies listJson through updateListData, then clears loadingData so another load can start.
 */
package selnotia.sns;

class FriendReqLoadDoneTask implements Runnable {
	final UserFriendReqListActivity activity;
	
	FriendReqLoadDoneTask(UserFriendReqListActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.updateListData();
		activity.loadingData = false;
	}
}
