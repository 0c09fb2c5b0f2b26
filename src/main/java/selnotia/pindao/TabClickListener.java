/*
 * Switches to tab mode 1, redraws the tabs, then resets paging and loads the list for that tab.
 */
package selnotia.pindao;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final PindaoJiaHuashuoActivity activity;

	TabClickListener(PindaoJiaHuashuoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.tabMode = 1;
		activity.updateTabs();
		activity.resetPage();
		activity.loadPage();
	}

}
