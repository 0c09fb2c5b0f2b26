/*
 * Click handler that makes the chat activity call its reload method.
 */
package selnotia.sns;

import android.view.View;

class UserMsgReloadListener implements View.OnClickListener {
	final UserMsgActivity activity;

	UserMsgReloadListener(UserMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reload();
	}
}
