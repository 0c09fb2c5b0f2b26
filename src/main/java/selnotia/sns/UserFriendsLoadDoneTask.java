/*
 * Rebuilds the friends list from the group's data, then clears loading so another load can start.
 */
package selnotia.sns;

class UserFriendsLoadDoneTask implements Runnable {
	final UserFriendsActivityGroup group;
	
	UserFriendsLoadDoneTask(UserFriendsActivityGroup group) {
		this.group = group;
	}
	
	public void run() {
		group.refreshFriendsList();
		group.loading = false;
	}
}
