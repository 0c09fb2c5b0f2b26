/*
 * Close-button handler for the members screen that finishes the activity without saving anything
 * first.
 */
package selnotia.pindao;

import android.view.View;

class PindaoMemsCloseClickListener implements View.OnClickListener {

	final PindaoMemsActivity activity;

	PindaoMemsCloseClickListener(PindaoMemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
