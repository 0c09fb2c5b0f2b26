/*
 * Retry button handler. It calls reload on the feeds activity, the same as the reload handler.
 */
package selnotia.lbbs;

import android.view.View;

class FeedsRetryClickListener implements View.OnClickListener {
	
	final LbbsMainFeedsActivity activity;

	FeedsRetryClickListener (LbbsMainFeedsActivity activity) { this.activity = activity; }

	public void onClick(View unused){
		activity.reload();
	}
}
