/*
 * On click, opens UserMsgActivity for the message's sender. It passes the sender's uid, tx_id and
 * name as extras under those exact keys, which the target activity must read with the same names.
 */
package selnotia.circle;

import android.content.Intent;
import android.view.View;

import selnotia.sns.UserMsgActivity;

class CircleMsgOpenUserMsgClickListener implements
		android.view.View.OnClickListener {

	final CircleMsgActivity activity;
	final CircleMsg msg;

	CircleMsgOpenUserMsgClickListener(CircleMsgActivity activity, CircleMsg msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserMsgActivity.class);

		intent.putExtra("uid", msg.uid);
		intent.putExtra("tx_id", msg.txId);
		intent.putExtra("name", msg.name);

		activity.startActivity(intent);
	}

}
