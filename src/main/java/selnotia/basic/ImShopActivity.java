package selnotia.basic;

import android.os.Bundle;
import android.widget.Toast;

/**
 * Messages with a shop: the "shop_id" extra, else the shop bound to the user's account.
 */
public class ImShopActivity extends HttpImActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		String shopId = getIntent().getStringExtra("shop_id");
		if (shopId == null) shopId = new UserStore(this).getValue("bind_shop_id");
		if (shopId != null) peer = "shop_" + shopId;
		super.onCreate(savedInstanceState);
		if (shopId == null) {
			Toast.makeText(this, "没有可留言的商铺", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		String name = getIntent().getStringExtra("shop_name");
		setPeer(name != null ? name : "商铺" + shopId);
	}
}
