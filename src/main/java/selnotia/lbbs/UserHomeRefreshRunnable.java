/*
 * Displays the stored data result by calling showData, and only after that returns does it clear
 * dataLoading.
 */
package selnotia.lbbs;

class UserHomeRefreshRunnable implements Runnable {
    final LbbsUserHomeActivity activity;

    UserHomeRefreshRunnable(LbbsUserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showData();
        this.activity.dataLoading = false;
    }
}
