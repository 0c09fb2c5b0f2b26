/*
 * Click handler that asks the message list activity to reload its data.
 */
package selnotia.sns;

import android.view.View;

class UserMsgListRefreshListener implements View.OnClickListener {

	final UserMsgListActivity activity;

	UserMsgListRefreshListener(UserMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.reloadData();
	}
}
