/*
 * Positive-button handler for the delete-recording dialog: clears the activity's recordPath and
 * recordLength and hides the record view, reaching the activity through the owning
 * DeleteRecordClickListener.
 */
package selnotia.fromzjtxpost.activity;

import android.content.DialogInterface;
import android.view.View;

class ConfirmDeleteRecordClickListener implements
			DialogInterface.OnClickListener {
		final DeleteRecordClickListener owner;

		ConfirmDeleteRecordClickListener(DeleteRecordClickListener owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			owner.activity.recordPath = null;
			owner.activity.recordLength = 0;
			owner.activity.recordView.setVisibility(View.GONE);
		}
	}
