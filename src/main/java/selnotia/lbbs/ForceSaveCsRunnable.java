/*
 * Adds the card-list activity's portal URL to the history cache, stamped with the current time in
 * whole seconds, then saves the cache and logs whether the save succeeded.
 */
package selnotia.lbbs;

import selnotia.util.Logger;

class ForceSaveCsRunnable implements Runnable {

	final LbbsMainCardListActivity activity;

	ForceSaveCsRunnable(LbbsMainCardListActivity activity) { this.activity = activity; }

	public void run () {
		selnotia.cs.CsHistoryCache csc;

		csc = new selnotia.cs.CsHistoryCache(activity.getApplicationContext());
		csc.add(new selnotia.cs.CsHistoryEntry(
					selnotia.cs.CsUrl.buildUrl(activity.getPortalInfo()),
							(System.currentTimeMillis()/1000) ));
		Logger.log(LbbsMainCardListActivity.TAG, "force-save-cs:" + csc.save());
	}

}
