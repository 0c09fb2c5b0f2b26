/*
 * Calls refresh on the visitors activity and then startRequest, in that order, each time it runs.
 */
package selnotia.lbbs;

class VisitorsRefreshRunnable implements java.lang.Runnable {

	final LbbsUserHomeVisitorsActivity activity;

	VisitorsRefreshRunnable(LbbsUserHomeVisitorsActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		this.activity.refresh();
		this.activity.startRequest();
	}

}
