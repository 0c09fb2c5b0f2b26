/*
 * Refresh-button handler that loads the list again without resetting it, unlike the reload and
 * retry buttons.
 */
package selnotia.pindao;

import android.view.View;

class PindaoTjRefreshClickListener implements View.OnClickListener {

	final PindaoTjActivity activity;

	PindaoTjRefreshClickListener(PindaoTjActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.loadList();
	}
}
