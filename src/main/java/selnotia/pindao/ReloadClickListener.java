/*
 * Resets paging on the activity and loads again, so the list starts over rather than going on.
 */
package selnotia.pindao;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final PindaoJiaHuashuoActivity activity;

	ReloadClickListener(PindaoJiaHuashuoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.resetPage();
		activity.loadPage();
	}

}
