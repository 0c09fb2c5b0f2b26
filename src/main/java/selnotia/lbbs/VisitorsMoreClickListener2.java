/*
 * Click handler that calls the visitors activity's reload method on every click, ignoring which
 * view was clicked.
 */
package selnotia.lbbs;

import android.view.View;

class VisitorsMoreClickListener2 implements View.OnClickListener {

	final LbbsUserHomeVisitorsActivity activity;

	VisitorsMoreClickListener2(LbbsUserHomeVisitorsActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.reload();

	}

}
