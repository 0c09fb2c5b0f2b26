/*
 * Retries loading the feeds, and is ignored while a load is already in progress.
 */
package selnotia.sns;

import android.view.View;

class FeedsRetryListener implements View.OnClickListener{
	final UserFeedsActivity activity;

	FeedsRetryListener(UserFeedsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		if(!activity.loadingStatus.isLoading()){
			// Once the loaded count exceeds the cache limit, the cache is cleared instead of
			// restarting the loader. The loading view is shown in either case.
			if(activity.feedCount> activity.maxCacheCount)
				activity.clearCache();
			else
				activity.loader.start();

			activity.showLoading();
		}
	}
}
