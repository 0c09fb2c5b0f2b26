/*
 * Click listener for the circle users list that opens a user's home screen. It passes uid, name
 * and tx_id extras from the UserInfo captured when the listener was built, with the same keys the
 * check-user version uses.
 */
package selnotia.circle;

import android.content.Intent;
import android.view.View;

import selnotia.lbbs.LbbsUserHomeActivity;
import selnotia.model.UserInfo;

class CircleUserOpenHomeListener implements View.OnClickListener {

	final CircleUsersActivity activity;
	final UserInfo user;

	CircleUserOpenHomeListener(CircleUsersActivity _a, UserInfo _u)
	{
		this.activity = _a;
		this.user = _u;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(this.activity, LbbsUserHomeActivity.class);
		intent.putExtra("uid", this.user.uid);
		intent.putExtra("name", this.user.name);
		intent.putExtra("tx_id", this.user.txId);

		this.activity.startActivity(intent);
	}

}
