/*
 * Click handler that calls the visitors activity's reload method on every click, whichever view
 * fired it.
 */
package selnotia.lbbs;

import android.view.View;

class VisitorsReloadClickListener2 implements View.OnClickListener {

	final LbbsUserHomeVisitorsActivity activity;

	VisitorsReloadClickListener2(LbbsUserHomeVisitorsActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.reload();

	}

}
