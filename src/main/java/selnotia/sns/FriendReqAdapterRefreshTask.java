/*
 * Redraws the request activity's friendAdapter, reached through the given FriendReqAdapter, and
 * does nothing while that adapter is still null.
 */
package selnotia.sns;

class FriendReqAdapterRefreshTask implements Runnable {
	final UserFriendReqListActivity.FriendReqAdapter adapter;
	
	FriendReqAdapterRefreshTask(UserFriendReqListActivity.FriendReqAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void run() {
		if (adapter.activity.friendAdapter != null) {
			adapter.activity.friendAdapter.notifyDataSetChanged();
		}
	}
}
