/*
 * Reload-button handler that calls resetList before loadList on PindaoTjActivity.
 */
package selnotia.pindao;

import android.view.View;

class PindaoTjReloadClickListener implements View.OnClickListener {

	final PindaoTjActivity activity;

	PindaoTjReloadClickListener(PindaoTjActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.resetList();
		activity.loadList();
	}

}
