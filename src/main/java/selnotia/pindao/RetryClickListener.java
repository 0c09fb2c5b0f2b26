/*
 * Loads the current page again without resetting paging, as a retry after a failed load.
 */
package selnotia.pindao;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final PindaoJiaHuashuoActivity activity;

	RetryClickListener(PindaoJiaHuashuoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		activity.loadPage();
	}

}
