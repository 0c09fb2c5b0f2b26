/*
 * Opens UserLoginActivity for a result with request code 1, the same code that the registration
 * handler on this screen uses.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class HomeLoginClickListener implements View.OnClickListener {
	final UserHomeActivity activity;
	HomeLoginClickListener(UserHomeActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserLoginActivity.class);
		activity.startActivityForResult(intent,1);
	}
}
