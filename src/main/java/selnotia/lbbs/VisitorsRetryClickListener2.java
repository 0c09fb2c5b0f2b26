/*
 * Click handler that calls reload, not a separate retry method, on the visitors activity for every
 * click.
 */
package selnotia.lbbs;

import android.view.View;

class VisitorsRetryClickListener2 implements View.OnClickListener {

	final LbbsUserHomeVisitorsActivity activity;

	VisitorsRetryClickListener2(LbbsUserHomeVisitorsActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.reload();

	}

}
