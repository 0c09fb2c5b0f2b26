/*
 * Opens ImShopActivity from the bind-shop screen with a plain startActivity, passing no extras and
 * expecting no result.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class OpenImShopClickListener implements View.OnClickListener {
	final UserBindShopActivity activity;
	OpenImShopClickListener(UserBindShopActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity , ImShopActivity.class);
		activity.startActivity(intent);
	}

}
