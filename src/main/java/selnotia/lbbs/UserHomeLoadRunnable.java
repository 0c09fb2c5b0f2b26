/*
 * Displays the stored info result by calling showInfo, and only then clears the infoLoading flag.
 */
package selnotia.lbbs;

class UserHomeLoadRunnable implements Runnable {
    final LbbsUserHomeActivity activity;

    UserHomeLoadRunnable(LbbsUserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showInfo();
        this.activity.infoLoading = false;
    }
}
