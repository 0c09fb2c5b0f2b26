/*
 * Refresh button handler that delegates to the activity's refresh method.
 */
package selnotia.lbbs;

import android.view.View;

class MembersRefreshClick implements View.OnClickListener {
	final LbbsMainMemsActivity activity;

	MembersRefreshClick(LbbsMainMemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refresh();
	}
}
