/*
 * Opens UserRegistActivity for a result with request code 1, the same code the login handler uses,
 * so both return the same way.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class HomeRegistClickListener implements View.OnClickListener {
	final UserHomeActivity activity;
	HomeRegistClickListener(UserHomeActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserRegistActivity.class);
		activity.startActivityForResult(intent,1);
	}

}
