/*
 * Click handler that calls the visitors activity's refresh method on every click, ignoring which
 * view was clicked.
 */
package selnotia.lbbs;

import android.view.View;

class VisitorsRefreshClickListener2 implements View.OnClickListener {

	final LbbsUserHomeVisitorsActivity activity;

	VisitorsRefreshClickListener2(LbbsUserHomeVisitorsActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.refresh();

	}

}
