/*
 * Click handler that reloads the visitors list through the activity's refresh method.
 */
package selnotia.lbbs;

import android.view.View;

class VisitorsRefreshClickListener implements View.OnClickListener{
	final LbbsPostVisitorsActivity activity;
	VisitorsRefreshClickListener(LbbsPostVisitorsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.refresh();
	}
}
