/*
 * Displays the stored status with showStatus and only afterwards clears statusLoading.
 */
package selnotia.lbbs;

class UserPageStatusRunnable implements Runnable {
    final LbbsUserPageActivity activity;

    UserPageStatusRunnable(LbbsUserPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showStatus();
        this.activity.statusLoading = false;
    }
}
