/*
 * Opens UserBindShopActivity for a result with request code 5, so the home activity's
 * onActivityResult can tell this return apart.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class BindShopClickListener implements View.OnClickListener {
	final UserHomeActivity activity;
	BindShopClickListener(UserHomeActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity , UserBindShopActivity.class);
		activity.startActivityForResult(intent, 5);
	}
}
