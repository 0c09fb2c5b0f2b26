/*
 * Decides whether the feed screen is filled from the cached JSON or from a network request. On the
 * cached path it feeds the JSON through the activity's result handler as if it had just arrived,
 * then shows the feeds.
 */
package selnotia.sns;

import selnotia.util.Logger;

import org.json.JSONObject;

class FeedsLoadTask implements Runnable{
	final UserFeedsActivity activity;

	FeedsLoadTask(UserFeedsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		JSONObject obj = activity.loadCachedJson();

		// Counts the cached rows under the key "feed_id:" plus the current feed id.
		long s = activity.cacheDb.getCount("feed_id:" + activity.feedId);
		Logger.log(UserFeedsActivity.TAG, "feed_cnt:" + s);
		// Any one condition sends the request to the network. Because feedId must equal 1, no
		// other feed is served from the cache.
		if( obj == null
				|| activity.forceRefresh || s>activity.maxCacheCount
					|| activity.feedId != 1 || !activity.isCacheValid()){
			activity.clearList();
			activity.requestFeeds();

		}else{
			// cachedJson is set only while the handler runs and is cleared right after. Code that
			// reads it must do so inside onResponse or onFinish.
			activity.cachedJson = obj;
			activity.clearList();
			// loading is cleared before the handler runs, because no request is pending on this
			// path.
			activity.loading = false;

			activity.resultHandler.onResponse(obj);
			activity.resultHandler.onFinish(obj);

			Logger.log(UserFeedsActivity.TAG, "get data from cache!");
			activity.cachedJson = null;

			activity.showFeeds();
		}
	}
}
