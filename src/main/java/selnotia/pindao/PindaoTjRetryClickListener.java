/*
 * Retry-button handler with the same two steps as reload: reset the list, then load it.
 */
package selnotia.pindao;

import android.view.View;

class PindaoTjRetryClickListener implements View.OnClickListener {

	final PindaoTjActivity activity;

	PindaoTjRetryClickListener(PindaoTjActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.resetList();
		activity.loadList();
	}
}
