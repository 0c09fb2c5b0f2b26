/*
 * Adds an entry for the posts activity's portal URL, stamped with the current time in seconds, to
 * the CS history cache. It then saves the cache at once and logs the result of save().
 */
package selnotia.lbbs;

import selnotia.cs.CsHistoryCache;
import selnotia.cs.CsHistoryEntry;
import selnotia.cs.CsUrl;
import selnotia.util.Logger;

class MainPostsSaveCacheTask implements Runnable {
	
	LbbsMainPostsActivity activity;
	
	public MainPostsSaveCacheTask(LbbsMainPostsActivity act){
		
		this.activity=act;
		
	}
	
	@Override
	public void run() {
		
		CsHistoryCache cache = new CsHistoryCache(activity.getApplicationContext());
		
		cache.add(new CsHistoryEntry(CsUrl.buildUrl(activity.getPortalInfo()), System.currentTimeMillis()/1000));
		
		Logger.log(LbbsMainPostsActivity.TAG,"force-save-cs:"+cache.save());
				
	}

}
