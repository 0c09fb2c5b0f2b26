/*
 * Click handler that opens the chat partner's home screen. It passes the activity's target uid,
 * tx_id and name as extras, read at the moment of the click.
 */
package selnotia.sns;

import android.content.Intent;
import android.view.View;

import selnotia.lbbs.LbbsUserHomeActivity;

class UserMsgHomeClickListener implements View.OnClickListener {
	final UserMsgActivity activity;

	UserMsgHomeClickListener(UserMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LbbsUserHomeActivity.class);
		intent.putExtra("uid", activity.targetUid);
		intent.putExtra("tx_id", activity.targetTxId);
		intent.putExtra("name", activity.targetName);

		activity.startActivity(intent);
	}
}
