/*
 * Tapping the empty-list view asks the members activity to refresh.
 */
package selnotia.lbbs;

import android.view.View;

class MembersEmptyClick implements View.OnClickListener {
	final LbbsMainMemsActivity activity;

	MembersEmptyClick(LbbsMainMemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.refresh();
	}

}
