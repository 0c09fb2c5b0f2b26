/*
 * Click handler that calls resetInput and then resetMode on the chat activity.
 */
package selnotia.sns;

import android.view.View;

class UserMsgRefreshListener implements View.OnClickListener {
	final UserMsgActivity activity;

	UserMsgRefreshListener(UserMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetInput();
		activity.resetMode();
    }
}
