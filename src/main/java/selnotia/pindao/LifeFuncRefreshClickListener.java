/*
 * Reloads the life functions on the activity and then redraws its tabs when the refresh view is
 * clicked.
 */
package selnotia.pindao;

import android.view.View;

class LifeFuncRefreshClickListener implements View.OnClickListener {

	final PindaoJiaLifeFuncActivity activity;

	LifeFuncRefreshClickListener(PindaoJiaLifeFuncActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		activity.loadFuncs();
		activity.updateTabs();
	}

}
