/*
 * Adds a history entry made of the URL built from the activity's portal info and the current time
 * in seconds. It then saves the cache and logs whether the save succeeded. A new cache is created
 * from the application context on each run.
 */
package selnotia.lbbs;

import selnotia.cs.CsHistoryCache;
import selnotia.cs.CsHistoryEntry;
import selnotia.cs.CsUrl;
import selnotia.util.Logger;

class PostListSaveCsRunnable implements Runnable {
    final LbbsPostListActivity activity;

    PostListSaveCsRunnable(LbbsPostListActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        CsHistoryCache cache = new CsHistoryCache(activity.getApplicationContext());
        cache.add(new CsHistoryEntry(CsUrl.buildUrl(activity.getPortalInfo()),
                System.currentTimeMillis() / 1000));
        boolean saveRet = cache.save();
        Logger.log(LbbsPostListActivity.TAG, "force-save-cs:" + saveRet);
    }
}
