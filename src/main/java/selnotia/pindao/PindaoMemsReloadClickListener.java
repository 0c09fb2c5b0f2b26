/*
 * Reload-button handler that takes the same steps as refresh: reset the members list, then load it
 * again.
 */
package selnotia.pindao;

import android.view.View;

class PindaoMemsReloadClickListener implements View.OnClickListener {

	final PindaoMemsActivity activity;

	PindaoMemsReloadClickListener(PindaoMemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.resetList();
		activity.loadList();
	}

}
