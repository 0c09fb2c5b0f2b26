/*
 * Opens ShopServiceActivity with the six shop fields held on the home activity: id, name, image
 * id, address, notice and phone. Their values are copied into extras at click time.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class ShopServiceClickListener implements View.OnClickListener {
	final UserHomeActivity activity;
	ShopServiceClickListener(UserHomeActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity , ShopServiceActivity.class);
		intent.putExtra("shop_id", activity.shopId);
		intent.putExtra("shop_name", activity.shopName);
		intent.putExtra("img_id", activity.shopImgId);
		intent.putExtra("shop_address", activity.shopAddress);
		intent.putExtra("shop_notice", activity.shopNotice);
		intent.putExtra("shop_phone", activity.shopPhone);
		activity.startActivity(intent);
	}
}
