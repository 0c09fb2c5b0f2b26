/*
 * Click listener that opens the user home screen for one user from the check-user activity. The
 * user's uid, name and txId go in as the extras "uid", "name" and "tx_id", taken from the UserInfo
 * given at construction.
 */
package selnotia.circle;

import android.content.Intent;
import android.view.View;

import selnotia.lbbs.LbbsUserHomeActivity;
import selnotia.model.UserInfo;

class CircleCheckUserOpenHomeClick implements View.OnClickListener {

	final CircleCheckUserActivity activity;
	final UserInfo user;

	CircleCheckUserOpenHomeClick(CircleCheckUserActivity _a, UserInfo _u)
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
