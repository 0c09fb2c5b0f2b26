/*
 * Send button handler that reads the message input at the moment of the click and passes the text,
 * even when empty, to the activity's sendMessage.
 */
package selnotia.sns;

import android.view.View;

class UserMsgSendClickListener implements View.OnClickListener {
	final UserMsgActivity activity;

	UserMsgSendClickListener(UserMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.messageInput.getText().toString();

		if (activity.sendMessage(content))
			;
	}
}
