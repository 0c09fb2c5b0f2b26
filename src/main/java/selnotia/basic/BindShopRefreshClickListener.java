/*
 * Starts a new bind-shop load through loadBindShop when the refresh view is clicked.
 */
package selnotia.basic;

import android.view.View;

class BindShopRefreshClickListener implements View.OnClickListener {
	final UserBindShopActivity activity;
	BindShopRefreshClickListener(UserBindShopActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		activity.loadBindShop();
	}

}
