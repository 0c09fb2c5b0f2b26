/*
 * Retry click handler that starts the bind-shop load again through loadBindShop.
 */
package selnotia.basic;

import android.view.View;

class RetryBindShopClickListener implements View.OnClickListener {
	final UserBindShopActivity activity;
	RetryBindShopClickListener(UserBindShopActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		activity.loadBindShop();
	}

}
