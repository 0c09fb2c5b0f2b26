/*
 * Click listener that opens the message screen for one circle user. The extras uid, tx_id and name
 * are taken from the UserInfo given at construction, with keys matching those in
 * CircleUserOpenHomeListener.
 */
package selnotia.circle;

import android.content.Intent;
import android.view.View;

import selnotia.model.UserInfo;
import selnotia.sns.UserMsgActivity;

class CircleUserOpenMsgListener implements View.OnClickListener {

	final CircleUsersActivity activity;
	final UserInfo user;

	CircleUserOpenMsgListener(CircleUsersActivity _a, UserInfo _u)
	{
		this.activity = _a;
		this.user = _u;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity, UserMsgActivity.class);
		intent.putExtra("uid", this.user.uid);
		intent.putExtra("tx_id", this.user.txId);
		intent.putExtra("name", this.user.name);
		this.activity.startActivity(intent);

	}


}
