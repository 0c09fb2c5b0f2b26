/*
 * Search button handler that copies the input text into the activity's keyword. On an empty
 * keyword it shows an alert; otherwise it turns on search mode, resets paging and loads.
 */
package selnotia.sns;

import android.app.AlertDialog;
import android.view.View;

class UserListSearchClickListener implements View.OnClickListener  {
    final UserListActivity activity;

    UserListSearchClickListener(UserListActivity activity){
	this.activity = activity;
    }

    public void onClick(View v) {
	activity.searchKeyword = activity.searchInput.getText().toString();
	// A one-character keyword passes; only the empty string is rejected.
	if (activity.searchKeyword == null || activity.searchKeyword.length() < 1) {
	    new AlertDialog.Builder(activity).setMessage(
							 "搜索关键词过短，须为1个字符以上").setPositiveButton(
													       "确定", null).create().show();
	} else {
	    activity.setSearchMode(true);
	    activity.resetPage();
	    activity.loadData();
	}
    }
}
