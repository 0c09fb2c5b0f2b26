/*
 * Click handler that asks the visitors activity to load another page through loadMore.
 */
package selnotia.lbbs;

import android.view.View;

class VisitorsMoreClickListener implements View.OnClickListener{
	final LbbsPostVisitorsActivity activity;
	VisitorsMoreClickListener(LbbsPostVisitorsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.loadMore();
	}
}
