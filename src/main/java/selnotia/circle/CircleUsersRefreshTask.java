/*
 * Runnable that rebuilds the users view, clears loading and hides the loading view. It completes
 * the pull refresh only if one was running, then resets that flag.
 */
package selnotia.circle;

import android.view.View;

class CircleUsersRefreshTask implements Runnable {

	final CircleUsersActivity activity;

	CircleUsersRefreshTask(CircleUsersActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void run()
	{
		activity.updateUsersView();
		activity.loading = false;
		activity.loadingView.setVisibility(View.GONE);
		if(activity.refreshing)
			activity.listView.onRefreshComplete();
		activity.refreshing = false;

	}

}
