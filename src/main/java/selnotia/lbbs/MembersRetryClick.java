/*
 * Retry button handler; like the refresh and empty-view clicks, it calls the activity's refresh.
 */
package selnotia.lbbs;

import android.view.View;

class MembersRetryClick implements View.OnClickListener {
	final LbbsMainMemsActivity activity;

	MembersRetryClick(LbbsMainMemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.refresh();
	}

}
