/*
 * Clears the load-more flag on CircleListActivity and then requests its circles again through
 * loadCircles.
 */
package selnotia.circle;

class CircleListLoadRunnable implements Runnable {
	final CircleListActivity activity;

	CircleListLoadRunnable(CircleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingMore = false;
		activity.loadCircles();
	}
}
