/*
 * Reloads the member list; resetPage runs before loadMembers so the load uses the reset paging
 * state.
 */
package selnotia.lbbs;

import android.view.View;

class ManagerReloadClick implements View.OnClickListener {
	final LbbsMainMemSetManagerActivity activity;

	ManagerReloadClick(LbbsMainMemSetManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.resetPage();
		activity.loadMembers();
	}
}
