/*
 * Opens ShopServiceActivity for the shop shown on the user home, copying six shop fields from the
 * activity into intent extras. The fields are read when the click happens, so the extras carry
 * whatever the activity holds at that moment.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

import selnotia.basic.ShopServiceActivity;

class UserHomeShopClickListener implements View.OnClickListener {
    final LbbsUserHomeActivity activity;

    UserHomeShopClickListener(LbbsUserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, ShopServiceActivity.class);
        intent.putExtra("shop_id", this.activity.shopId);
        intent.putExtra("shop_name", this.activity.shopName);
        intent.putExtra("img_id", this.activity.shopImgId);
        intent.putExtra("shop_address", this.activity.shopAddress);
        intent.putExtra("shop_notice", this.activity.shopNotice);
        intent.putExtra("shop_phone", this.activity.shopPhone);
        this.activity.startActivity(intent);
    }
}
