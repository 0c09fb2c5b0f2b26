/*
 * Header click handler that flips a group's expanded flag and asks the group adapter to redraw, so
 * the list is rebuilt with the new state.
 */
package selnotia.pindao;

import android.view.View;

class PindaoJiaToggleClickListener implements View.OnClickListener {

	final DGCPindaoJiaActivity.GroupAdapter owner;

	final DGCPindaoJiaActivity.PindaoGroup holder;

	PindaoJiaToggleClickListener(DGCPindaoJiaActivity.GroupAdapter owner, DGCPindaoJiaActivity.PindaoGroup holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.expanded = !holder.expanded;
		owner.notifyDataSetChanged();
	}
}
