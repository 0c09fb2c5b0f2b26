/*
 * Applies the loaded bind-shop data, then clears bindShopLoading, then hides the loading view, in
 * that order.
 */
package selnotia.basic;

import android.view.View;

class BindShopLoadDoneRunnable implements Runnable {
	final UserBindShopActivity activity;
	BindShopLoadDoneRunnable(UserBindShopActivity a){activity = a;}
	@Override
	public void run() {
		activity.updateBindShop();
		activity.bindShopLoading = false;
		activity.loadingView.setVisibility(View.GONE);
	}

}
