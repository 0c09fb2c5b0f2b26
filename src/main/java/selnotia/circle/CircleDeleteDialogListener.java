/*
 * Dialog button handler bound to one circle when it is created; pressing any button asks
 * CircleListActivity to delete that circle, since the button index is ignored.
 */
package selnotia.circle;

import android.content.DialogInterface;

class CircleDeleteDialogListener implements DialogInterface.OnClickListener {
	final CircleListActivity activity;
	final CircleItem circle;

	CircleDeleteDialogListener(CircleListActivity activity, CircleItem circle) {
		this.activity = activity;
		this.circle = circle;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteCircle(circle);
	}
}
