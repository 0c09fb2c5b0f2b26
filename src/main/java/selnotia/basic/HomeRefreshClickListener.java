/*
 * Refresh click handler that calls reloadHome on the home activity.
 */
package selnotia.basic;

import android.view.View;

class HomeRefreshClickListener implements View.OnClickListener {
	final UserHomeActivity activity;
	HomeRefreshClickListener(UserHomeActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		activity.reloadHome();
	}

}
