/*
 * Opens UserAddrListActivity with the user_start extra set to true, using a plain startActivity so
 * no result returns.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class OpenAddrListClickListener implements View.OnClickListener {
	final UserHomeActivity activity;
	OpenAddrListClickListener(UserHomeActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserAddrListActivity.class);
		intent.putExtra("user_start", true);
		activity.startActivity(intent);
	}
}
