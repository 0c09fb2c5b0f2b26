/*
 * Asks for confirmation before removing the recorded audio, wiring the delete button to
 * ConfirmDeleteRecordClickListener and the cancel button to CancelDialogClickListener, each given
 * this listener to reach the activity.
 */
package selnotia.fromzjtxpost.activity;

import android.app.AlertDialog;
import android.view.View;

class DeleteRecordClickListener implements View.OnClickListener {
		final PostedNewActivity activity;

		DeleteRecordClickListener(PostedNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

			new AlertDialog.Builder(activity)
					.setMessage("确定删除改录音吗？")
					.setPositiveButton("删除",
							new ConfirmDeleteRecordClickListener(this))
					.setNeutralButton("取消", new CancelDialogClickListener(this))
					.create().show();

		}
	}
