/*
 * A Runnable that keeps a PhotoLoader reference and does nothing when run.
 */
package selnotia.lbbs;

class UserHomeIdleRunnable implements Runnable {
    final LbbsUserHomeActivity.PhotoLoader target;

    UserHomeIdleRunnable(LbbsUserHomeActivity.PhotoLoader target) {
        this.target = target;
    }

    @Override
    public void run() {
    }
}
