/*
 * Refresh-button handler that resets and reloads the members list; it leaves the pull-refresh flag
 * untouched.
 */
package selnotia.pindao;

import android.view.View;

class PindaoMemsRefreshClickListener implements View.OnClickListener {

	final PindaoMemsActivity activity;

	PindaoMemsRefreshClickListener(PindaoMemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.resetList();
		activity.loadList();
	}
}
