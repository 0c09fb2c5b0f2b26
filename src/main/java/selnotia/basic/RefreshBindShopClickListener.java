/*
 * Refresh click handler that starts a new bind-shop load by calling loadBindShop.
 */
package selnotia.basic;

import android.view.View;

class RefreshBindShopClickListener implements View.OnClickListener {
	final UserBindShopActivity activity;
	RefreshBindShopClickListener(UserBindShopActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		activity.loadBindShop();
	}

}
