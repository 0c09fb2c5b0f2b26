/*
 * Search dialog button handler that copies the dialog's text into dialogKeyword and asks
 * CircleListActivity to filter its current circles by it.
 */
package selnotia.circle;

import android.content.DialogInterface;

class CircleListSearchDialogListener implements
		DialogInterface.OnClickListener {
	final CircleListActivity activity;

	CircleListSearchDialogListener(CircleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialogKeyword = activity.dialogEdit.getText().toString();
		activity.filterCircles(activity.dialogKeyword);
	}
}
