/*
 * Adds an entry keyed by the activity's cs key to CsHistoryCache and saves it immediately, logging
 * the value that save returns.
 */
package selnotia.lbbs;

import selnotia.util.Logger;

// Saves a cache entry with the current time in seconds
class HotVisitorsCacheSaveRunnable implements Runnable {
    final LbbsHotVisitorsActivity activity;

    HotVisitorsCacheSaveRunnable(LbbsHotVisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        selnotia.cs.CsHistoryCache cache = new selnotia.cs.CsHistoryCache(
                activity.getApplicationContext());
        cache.add(new selnotia.cs.CsHistoryEntry(activity.getCsKey(),
                System.currentTimeMillis() / 1000L));
        Logger.log(LbbsHotVisitorsActivity.TAG, "force-save-cs:" + cache.save());
    }
}
