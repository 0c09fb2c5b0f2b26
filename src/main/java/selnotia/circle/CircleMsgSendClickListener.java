/*
 * Click listener that takes the current text of the activity's input view and passes it unchanged
 * to sendMsg.
 */
package selnotia.circle;

import android.view.View;

class CircleMsgSendClickListener implements android.view.View.OnClickListener {

	final CircleMsgActivity activity;

	CircleMsgSendClickListener(CircleMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		String input = activity.inputView.getText();

		activity.sendMsg(input);
	}

}
