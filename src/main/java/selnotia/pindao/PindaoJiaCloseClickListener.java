/*
 * Close-button handler that saves the activity's changes first and then finishes it, so edits are
 * stored before the screen closes.
 */
package selnotia.pindao;

import android.view.View;

class PindaoJiaCloseClickListener implements View.OnClickListener {

	final DGCPindaoJiaActivity activity;

	PindaoJiaCloseClickListener(DGCPindaoJiaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveChanges();
		activity.finish();
	}
}
