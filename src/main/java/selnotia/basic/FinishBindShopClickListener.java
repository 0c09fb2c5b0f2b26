/*
 * Click handler that closes the bind-shop screen by finishing its activity.
 */
package selnotia.basic;

import android.view.View;

class FinishBindShopClickListener implements View.OnClickListener {
	final UserBindShopActivity activity;
	FinishBindShopClickListener(UserBindShopActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		activity.finish();	
	}
	
}
