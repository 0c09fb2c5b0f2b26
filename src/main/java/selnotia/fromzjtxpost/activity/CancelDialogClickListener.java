/*
 * Neutral-button handler for the delete-recording dialog; it does nothing, so the recording is
 * kept.
 */
package selnotia.fromzjtxpost.activity;

import android.content.DialogInterface;

class CancelDialogClickListener implements
			DialogInterface.OnClickListener {
		final DeleteRecordClickListener owner;

		CancelDialogClickListener(DeleteRecordClickListener owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(DialogInterface arg0, int arg1) {

		}
	}
