/*
 * Click handler that reloads the feeds through loadFeeds. Unlike the pull refresh, it leaves
 * pullRefreshing unchanged.
 */
package selnotia.lbbs;

import android.view.View;

class FeedsRefreshClickListener implements View.OnClickListener {

	final LbbsMainFeedsActivity activity;

	FeedsRefreshClickListener(LbbsMainFeedsActivity activity) { this.activity = activity; }

	public void onClick(View unused) {
		activity.loadFeeds();
	}
}
