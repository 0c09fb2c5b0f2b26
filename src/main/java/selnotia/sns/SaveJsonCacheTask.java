/*
 * Calls the activity's saveJsonCache and logs the boolean it returns under the feeds tag.
 */
package selnotia.sns;

import selnotia.util.Logger;

class SaveJsonCacheTask implements Runnable {
	final UserFeedsActivity activity;
	
	SaveJsonCacheTask(UserFeedsActivity activity) {
		this.activity = activity;
	}

	public void run() {
		boolean bRet = activity.saveJsonCache();
		Logger.log(UserFeedsActivity.TAG, "saveJsonCache-bRet:"+bRet);
	}
}
