/*
 * Shows the user page's info through showInfo, and clears infoLoading once that call has returned.
 */
package selnotia.lbbs;

class UserPageRefreshRunnable implements Runnable {
    final LbbsUserPageActivity activity;

    UserPageRefreshRunnable(LbbsUserPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showInfo();
        this.activity.infoLoading = false;
    }
}
