/*
 * On click, opens LbbsUserHomeActivity for the message's sender. It passes the sender's uid, name
 * and tx_id as extras under those exact keys, which the target activity must read with the same
 * names.
 */
package selnotia.circle;

import android.content.Intent;
import android.view.View;

import selnotia.lbbs.LbbsUserHomeActivity;

class CircleMsgOpenHomeClickListener implements android.view.View.OnClickListener {

	final CircleMsgActivity activity;
	final CircleMsg msg;

	CircleMsgOpenHomeClickListener(CircleMsgActivity activity, CircleMsg msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LbbsUserHomeActivity.class);

		intent.putExtra("uid", msg.uid);
		intent.putExtra("name", msg.name);
		intent.putExtra("tx_id", msg.txId);

		activity.startActivity(intent);
	}

}
