/*
 * Shows a shop's card from intent extras and fills the gaps from the server. onCreate reads six
 * extras into fields, wires the dial and message buttons, and draws the card with showShop. It
 * requests the shop info only when the address is missing but an id is present; processResponse
 * overwrites the fields and redraws. The buttons read the fields at click time, so they use the
 * loaded values once the answer arrives.
 */
package selnotia.basic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import selnotia.tourism.R;

/**
 * A shop's card: name, address, phone and notice, as handed over; when only the id and name come,
 * the rest is loaded. "打电话" dials the shop, "留言" opens its message screen.
 */
public class ShopServiceActivity extends SelnotiaBaseActivity {
	String shopId, shopName, imgId, shopAddress, shopNotice, shopPhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_service);
		Intent in = getIntent();
		shopId = in.getStringExtra("shop_id");
		shopName = in.getStringExtra("shop_name");
		imgId = in.getStringExtra("img_id");
		shopAddress = in.getStringExtra("shop_address");
		shopNotice = in.getStringExtra("shop_notice");
		shopPhone = in.getStringExtra("shop_phone");
		findViewById(R.id.shop_service_back).setOnClickListener(new SelnotiaBackClickListener(this));
		findViewById(R.id.shop_service_call).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call itself.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopPhone)));
			}
		});
		findViewById(R.id.shop_service_msg).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ShopServiceActivity.this, ImShopActivity.class);
				intent.putExtra("shop_id", shopId);
				intent.putExtra("shop_name", shopName);
				startActivity(intent);
			}
		});
		showShop();
		// shop_address decides whether to load. ShopListActivity passes it, while callers that
		// pass only shop_id and shop_name, such as MsgShopActivity, leave it null and trigger the
		// request.
		if (shopAddress == null && shopId != null) send(R.string.shop_info_url, "shop_id", shopId);
	}

	void showShop() {
		((TextView) findViewById(R.id.shop_service_name)).setText(shopName);
		((TextView) findViewById(R.id.shop_service_address)).setText(shopAddress);
		((TextView) findViewById(R.id.shop_service_phone)).setText(shopPhone);
		((TextView) findViewById(R.id.shop_service_notice)).setText(shopNotice);
		// An empty or missing phone hides the call button, so the dial intent is not built with a
		// bare "tel:".
		findViewById(R.id.shop_service_call).setVisibility(shopPhone == null || shopPhone.length() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void processResponse(JSONObject json) {
		super.processResponse(json);
		if (!json.optBoolean("ret")) return;
		// optString gives "" for absent keys, so after a load no field is null, and a missing
		// phone hides the call button.
		shopName = json.optString("shop_name");
		imgId = json.optString("img_id");
		shopAddress = json.optString("address");
		shopNotice = json.optString("notice");
		shopPhone = json.optString("phone");
		showShop();
	}
}
