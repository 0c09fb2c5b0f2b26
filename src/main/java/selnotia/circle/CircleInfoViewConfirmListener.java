/*
 * Confirmation button handler: pressing it makes CircleInfoViewActivity quit the circle,
 * regardless of which button index is reported.
 */
package selnotia.circle;

import android.content.DialogInterface;

class CircleInfoViewConfirmListener implements
		DialogInterface.OnClickListener {
	final CircleInfoViewActivity activity;

	CircleInfoViewConfirmListener(CircleInfoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.quitCircle();
	}
}
