/*
 * Runnable that adds an entry built from the activity's portal info and stamped with the current
 * time in seconds to a new CsHistoryCache, saves it and logs what save returns.
 */
package selnotia.lbbs;

import selnotia.cs.CsHistoryCache;
import selnotia.cs.CsHistoryEntry;
import selnotia.cs.CsUrl;
import selnotia.util.Logger;

class SaveCsTask implements Runnable { final LbbsMainActivity activity; SaveCsTask(LbbsMainActivity lbbsMainActivity) { this.activity = lbbsMainActivity; }
        @Override
        public void run() {
            CsHistoryCache csCache = new CsHistoryCache(this.activity.getApplicationContext());
            csCache.add(new CsHistoryEntry(CsUrl.buildUrl(this.activity.getPortalInfo()), System.currentTimeMillis() / 1000));
            Logger.log(LbbsMainActivity.TAG, "force-save-cs:" + csCache.save());
        }
    }
