/*
 * Turns a long press into the member menu, converting the list position to a data index by
 * subtracting header rows; returning true consumes the press.
 */
package selnotia.lbbs;

import android.view.View;
import android.widget.AdapterView;

class ManagerLongClickListener implements AdapterView.OnItemLongClickListener {
	final LbbsMainMemSetManagerActivity activity;

	ManagerLongClickListener(LbbsMainMemSetManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// With one header row, position 3 becomes index 2.
		int tid = position - activity.listView.getHeaderViewsCount();
		activity.showMemberMenu(tid);
		return true;
	}
}
