/*
 * Reload button handler. It calls reload on the card-list activity, as the refresh handler does.
 */
package selnotia.lbbs;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final LbbsMainCardListActivity activity;

	ReloadClickListener (LbbsMainCardListActivity activity) { this.activity = activity; }

	public void onClick(View unused ){
		this.activity.reload();
	}
}
