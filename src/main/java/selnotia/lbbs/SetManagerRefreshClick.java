/*
 * Refresh button on the manager-setting screen; it resets paging before reloading members, the
 * same order the reload click uses.
 */
package selnotia.lbbs;

import android.view.View;

class SetManagerRefreshClick implements View.OnClickListener {
	final LbbsMainMemSetManagerActivity activity;

	SetManagerRefreshClick(LbbsMainMemSetManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.resetPage();
		activity.loadMembers();
	}
}
