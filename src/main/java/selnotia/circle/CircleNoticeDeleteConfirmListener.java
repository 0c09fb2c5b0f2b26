/*
 * When the positive button is pressed, dismisses the activity's deleteDialog and then asks the
 * activity to delete the notice by its id.
 */
package selnotia.circle;

import android.content.DialogInterface;

class CircleNoticeDeleteConfirmListener implements
		DialogInterface.OnClickListener {

	final CircleNoticeDeleteClickListener parent;

	CircleNoticeDeleteConfirmListener(CircleNoticeDeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.deleteDialog.dismiss();
		parent.activity.deleteNotice(parent.notice.id);
	}

}
