/*
 * Prepares the follow views, then runs a background task that creates the channel cache and
 * updates the follow and unfollow buttons from it.
 */
package selnotia.lbbs;

import selnotia.util.BackgroundTask;

class LoadKindsRunnable implements Runnable {

	final LbbsMainCardListActivity activity;

	LoadKindsRunnable(LbbsMainCardListActivity activity) {this.activity = activity;}

	public void run(){
		BackgroundTask bgTask;

		activity.prepareFollowViews();

		bgTask =
			new BackgroundTask(
					new CreateManagerRunnable(this),
					new UpdateSubscribeViewRunnable(this)
			);

		bgTask.execute(new String[] { });
	}
}
