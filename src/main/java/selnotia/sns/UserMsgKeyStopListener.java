/*
 * Dialog key handler that calls close(false) on the audio record layout on an uncanceled back-key
 * release. Returning true consumes the key, so the dialog's default back handling does not run.
 */
package selnotia.sns;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UserMsgKeyStopListener implements DialogInterface.OnKeyListener {

	final UserMsgActivity activity;

	UserMsgKeyStopListener(UserMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean stopDefault = false;

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
				&& !event.isCanceled()) {
			activity.audioRecordLayout.close(false);
			stopDefault = true;
		}

		return stopDefault;
	}
}
