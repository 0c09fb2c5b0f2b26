/*
 * Opens MyOrderActivity from the home activity with the user_start extra set to true, using a
 * plain startActivity so no result returns.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class OpenOrderClickListener implements View.OnClickListener {
	final UserHomeActivity activity;
	OpenOrderClickListener(UserHomeActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MyOrderActivity.class);
		intent.putExtra("user_start", true);
		activity.startActivity(intent);
	}
}
