/*
 * Refresh button handler that reloads the card-list activity; the clicked view is ignored.
 */
package selnotia.lbbs;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final LbbsMainCardListActivity activity;

	RefreshClickListener(LbbsMainCardListActivity activity) { this.activity = activity;}

	public void onClick ( View v ) {
		activity.reload();
	}
}
