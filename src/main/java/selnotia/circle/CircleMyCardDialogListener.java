/*
 * Dialog button handler that opens MyCardActivity from CircleListActivity, whichever button index
 * was pressed, without asking for a result back.
 */
package selnotia.circle;

import android.content.DialogInterface;
import android.content.Intent;

class CircleMyCardDialogListener implements
		DialogInterface.OnClickListener {
	final CircleListActivity activity;

	CircleMyCardDialogListener(CircleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, MyCardActivity.class);
		activity.startActivity(intent);
	}
}
