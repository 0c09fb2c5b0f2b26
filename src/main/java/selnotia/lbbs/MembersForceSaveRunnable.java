/*
 * Adds an entry for the activity's portal URL, stamped with the current time in seconds, to the CS
 * history cache, saves the cache and logs the result of the save.
 */
package selnotia.lbbs;

import selnotia.cs.CsHistoryCache;
import selnotia.cs.CsHistoryEntry;
import selnotia.cs.CsUrl;
import selnotia.util.Logger;

class MembersForceSaveRunnable implements Runnable {
	final LbbsMainMemsActivity activity;

	MembersForceSaveRunnable(LbbsMainMemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CsHistoryCache history = new CsHistoryCache(
				activity.getApplicationContext());
		// Integer division truncates to whole seconds, so 12,345 ms becomes 12.
		history.add(new CsHistoryEntry(CsUrl.buildUrl(activity
				.getPortalInfo()), System.currentTimeMillis() / 1000L));
		Logger.log(LbbsMainMemsActivity.TAG, "force-save-cs:" + history.save());
	}
}
