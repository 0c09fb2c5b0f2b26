/*
 * Click handler that calls the same reloadData on the message list activity as the refresh
 * listener does.
 */
package selnotia.sns;

import android.view.View;

class UserMsgListReloadListener implements View.OnClickListener {
	final UserMsgListActivity activity;

	UserMsgListReloadListener(UserMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.reloadData();
	}
}
