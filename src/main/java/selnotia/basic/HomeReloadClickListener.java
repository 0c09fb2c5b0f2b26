/*
 * Reload click handler that calls reloadHome, the same call the refresh handler makes.
 */
package selnotia.basic;

import android.view.View;

class HomeReloadClickListener implements View.OnClickListener {
	final UserHomeActivity activity;
	HomeReloadClickListener(UserHomeActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		activity.reloadHome();
	}

}
