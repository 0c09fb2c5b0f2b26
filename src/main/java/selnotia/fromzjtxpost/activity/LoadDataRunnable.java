/*
 * Loads cached data on the activity, then starts a background task that runs a RefreshRunnable to
 * show the channel list.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.util.BackgroundTask;

class LoadDataRunnable implements Runnable {

    final PostedActivity activity;

    LoadDataRunnable(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadCachedData();
        new BackgroundTask(new RefreshRunnable(this), null).execute(new String[0]);
    }
}
