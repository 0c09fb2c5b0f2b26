/*
 * Reload-button handler that calls resetList before loadList on the nearby activity; the retry
 * button takes the same two steps.
 */
package selnotia.pindao;

import android.view.View;

class PindaoNearbyReloadClickListener implements View.OnClickListener {

	final PindaoNearbyListActivity activity;

	PindaoNearbyReloadClickListener(PindaoNearbyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.resetList();
		activity.loadList();
	}

}
