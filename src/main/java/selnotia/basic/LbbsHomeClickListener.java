/*
 * Opens LbbsUserHomeActivity for the current user, copying userName, txId and uid from the home
 * activity into the name, tx_id and uid extras at click time.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

import selnotia.lbbs.LbbsUserHomeActivity;

class LbbsHomeClickListener implements View.OnClickListener {
	final UserHomeActivity activity;
	LbbsHomeClickListener(UserHomeActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity , LbbsUserHomeActivity.class);
		intent.putExtra("name", activity.userName);
		intent.putExtra("tx_id", activity.txId);
		intent.putExtra("uid", activity.uid);
		activity.startActivity(intent);
	}

}
