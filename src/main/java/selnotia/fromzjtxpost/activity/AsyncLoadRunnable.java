/*
 * Calls prepareLoad on the calling thread, then starts a BackgroundTask whose job is
 * RefreshAfterLoadRunnable, which calls the activity's refresh.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.util.BackgroundTask;

class AsyncLoadRunnable implements Runnable {
		final PostedNewActivity activity;

		AsyncLoadRunnable(PostedNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.prepareLoad();
			new BackgroundTask(new RefreshAfterLoadRunnable(this), null)
					.execute();
		}
	}
