/*
 * Starts a member search from the search box text. An empty keyword is refused with a dialog;
 * otherwise the screen switches to search mode and loads members from a reset page.
 */
package selnotia.lbbs;

import android.app.AlertDialog;
import android.view.View;

class ManagerSearchClick implements View.OnClickListener {
	final LbbsMainMemSetManagerActivity activity;

	ManagerSearchClick(LbbsMainMemSetManagerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.keyword = activity.searchEdit.getText().toString();
		// A single character passes, since only a length below 1 is refused.
		if ((activity.keyword == null || activity.keyword.length() < 1)) {
			new AlertDialog.Builder(activity)
					.setMessage("搜索关键词过短，须为1个字符以上").setPositiveButton("确定",
							null).create().show();
		} else {
			activity.setSearchMode(true);
			activity.resetPage();
			activity.loadMembers();
		}
	}
}
