/*
 * Click handler that calls reload on the feeds activity; the clicked view is ignored.
 */
package selnotia.lbbs;

import android.view.View;

class FeedsReloadClickListener implements View.OnClickListener {

	final LbbsMainFeedsActivity activity;

	FeedsReloadClickListener(LbbsMainFeedsActivity activity) { this.activity = activity; }

	public void onClick ( View unused ) {
		activity.reload();
	}
}
