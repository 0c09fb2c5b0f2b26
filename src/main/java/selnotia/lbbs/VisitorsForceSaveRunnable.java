/*
 * Adds the visitors activity's current cs with the present time in whole seconds to a new
 * CsHistoryCache, saves the cache, and logs what save returned.
 */
package selnotia.lbbs;

import selnotia.cs.CsHistoryCache;
import selnotia.cs.CsHistoryEntry;
import selnotia.util.Logger;

class VisitorsForceSaveRunnable implements java.lang.Runnable {

	final LbbsUserHomeVisitorsActivity activity;

	VisitorsForceSaveRunnable(LbbsUserHomeVisitorsActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		CsHistoryCache ch = new CsHistoryCache(this.activity.getApplicationContext());
		ch.add(new CsHistoryEntry(
				this.activity.currentCs(),
				System.currentTimeMillis() / 1000));
		Logger.log(LbbsUserHomeVisitorsActivity.TAG, "force-save-cs:"
				+ ch.save());
	}

}
