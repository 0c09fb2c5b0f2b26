/*
 * Retry-button handler with the same steps as reload: reset the nearby list, then load it again.
 */
package selnotia.pindao;

import android.view.View;

class PindaoNearbyRetryClickListener implements View.OnClickListener {

	final PindaoNearbyListActivity activity;

	PindaoNearbyRetryClickListener(PindaoNearbyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.resetList();
		activity.loadList();
	}
}
