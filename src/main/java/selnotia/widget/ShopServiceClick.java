/*
 * Opens ShopServiceActivity with the shop's id, name, image id, address, notice and phone. These
 * are read from the layout when the click happens, so any values set after construction are the
 * ones sent.
 */
package selnotia.widget;

import android.content.Intent;
import android.view.View;

import selnotia.basic.ShopServiceActivity;

class ShopServiceClick implements View.OnClickListener {
	final ShopInfoLayout layout;

	ShopServiceClick(ShopInfoLayout layout) {
		this.layout = layout;
	}

	public void onClick(View v) {
		Intent intent = new Intent(layout.context, ShopServiceActivity.class);
		intent.putExtra("shop_id", layout.shopId);
		intent.putExtra("shop_name", layout.shopName);
		intent.putExtra("img_id", layout.imgId);
		intent.putExtra("shop_address", layout.shopAddress);
		intent.putExtra("shop_notice", layout.shopNotice);
		intent.putExtra("shop_phone", layout.shopPhone);
		layout.context.startActivity(intent);
	}
}
