/*
 * Mode button handler. In input mode 1 it resets the mode, in mode 2 it sends an empty message,
 * and in any other mode it does nothing.
 */
package selnotia.sns;

import android.view.View;

class UserMsgModeClickListener implements View.OnClickListener {
	final UserMsgActivity activity;

	UserMsgModeClickListener(UserMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.inputMode == 1) {
			activity.resetMode();
		} else if (activity.inputMode == 2) {
			activity.sendMessage("");
		}
	}
}
