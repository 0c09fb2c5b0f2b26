/*
 * Refresh-button handler that loads the nearby list again without resetting it first, unlike the
 * reload and retry buttons.
 */
package selnotia.pindao;

import android.view.View;

class PindaoNearbyRefreshClickListener implements View.OnClickListener {

	final PindaoNearbyListActivity activity;

	PindaoNearbyRefreshClickListener(PindaoNearbyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.loadList();
	}
}
