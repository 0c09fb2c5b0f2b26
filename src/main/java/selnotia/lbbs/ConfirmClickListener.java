/*
 * Dialog button listener that forwards any press to the post view activity's confirmAction,
 * whichever button was pressed.
 */
package selnotia.lbbs;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener{
	final LbbsPostViewActivity.ConfirmDialogHelper holder;
	ConfirmClickListener(LbbsPostViewActivity.ConfirmDialogHelper holder){
		this.holder = holder;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		holder.activity.confirmAction();
	}
}
