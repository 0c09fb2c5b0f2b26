/*
 * Drops the activity's life-function list and adapter and redraws the tabs.
 */
package selnotia.pindao;

import android.view.View;

class LifeFuncResetClickListener implements View.OnClickListener {

	final PindaoJiaLifeFuncActivity activity;

	LifeFuncResetClickListener(PindaoJiaLifeFuncActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		// The list is emptied and the adapter notified before the references are dropped, so an
		// attached view stops showing the old rows.
		if(activity.funcList != null && activity.funcAdapter != null){
			activity.funcList.clear();
			activity.funcAdapter.notifyDataSetChanged();
		}

		activity.funcList = null;
		activity.funcAdapter = null;

		activity.updateTabs();
	}

}
