/*
 * A Runnable that keeps a CoverLoader reference and performs no work when run.
 */
package selnotia.lbbs;

class UserHomeEmptyRunnable implements Runnable {
    final LbbsUserHomeActivity.CoverLoader target;

    UserHomeEmptyRunnable(LbbsUserHomeActivity.CoverLoader target) {
        this.target = target;
    }

    @Override
    public void run() {
    }
}
