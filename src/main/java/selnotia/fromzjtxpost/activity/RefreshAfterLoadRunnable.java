/*
 * Calls refresh on the activity held by the owning AsyncLoadRunnable when BackgroundTask runs it.
 */
package selnotia.fromzjtxpost.activity;

class RefreshAfterLoadRunnable implements Runnable {
		final AsyncLoadRunnable owner;

		RefreshAfterLoadRunnable(AsyncLoadRunnable owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			owner.activity.refresh();
		}
	}
