/*
 * Starts a keyword search on CircleListActivity: the edit box text becomes the activity's keyword,
 * an empty keyword brings up an alert and stops there, and otherwise search mode is set before the
 * list is cleared and reloaded.
 */
package selnotia.circle;

import android.app.AlertDialog;
import android.view.View;

class CircleListSearchClickListener implements View.OnClickListener {
	final CircleListActivity activity;

	CircleListSearchClickListener(CircleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keyword = activity.searchEdit.getText().toString();

		if (activity.keyword == null || activity.keyword.length() < 1) {
			AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(
					"搜索关键词过短，须为1个字符以上").setPositiveButton("确定", null)
					.create();
			dialog.show();
			return;
		}

		activity.setSearching(true);
		activity.clearCircles();
		activity.reloadCircles();
	}
}
