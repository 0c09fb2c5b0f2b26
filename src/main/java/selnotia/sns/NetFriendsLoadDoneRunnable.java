/*
 * Runnable that refreshes the net friends list and then clears the activity's refreshing flag.
 */
package selnotia.sns;

class NetFriendsLoadDoneRunnable implements Runnable {
    final UserNetFriendsActivity activity;

    NetFriendsLoadDoneRunnable(UserNetFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshList();
        activity.refreshing = false;
    }
}
