/*
 * Binds a shop number to the account and reports the result. loadBindShop trims the typed number,
 * refuses an empty one, shows the loading view and calls appInfo.request with
 * BindShopDataCallback. bindShopLoading stops a second request while one runs. updateBindShop
 * reads bindShopJson and shows either the message button or the retry button.
 */
package selnotia.basic;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.tourism.R;

/**
 * Binds a shop, named by its number, to the user's account. A bound shop is shown with the button
 * to its messages and the caller gets RESULT_OK; a refusal shows the reason and the retry button.
 */
public class UserBindShopActivity extends SelnotiaBaseActivity {
	EditText shopIdEdit;
	TextView resultText;
	View loadingView, retryButton, imButton;
	boolean bindShopLoading = false;
	JSONObject bindShopJson = null;
	Runnable bindShopLoadedRunnable = new BindShopLoadDoneRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_bind_shop);
		shopIdEdit = (EditText) findViewById(R.id.user_bind_shop_id);
		resultText = (TextView) findViewById(R.id.user_bind_shop_result);
		loadingView = findViewById(R.id.user_bind_shop_loading);
		retryButton = findViewById(R.id.user_bind_shop_retry);
		imButton = findViewById(R.id.user_bind_shop_im);
		retryButton.setVisibility(View.GONE);
		imButton.setVisibility(View.GONE);
		findViewById(R.id.user_bind_shop_back).setOnClickListener(new FinishBindShopClickListener(this));
		findViewById(R.id.user_bind_shop_refresh).setOnClickListener(new BindShopRefreshClickListener(this));
		findViewById(R.id.user_bind_shop_submit).setOnClickListener(new RefreshBindShopClickListener(this));
		retryButton.setOnClickListener(new RetryBindShopClickListener(this));
		imButton.setOnClickListener(new OpenImShopClickListener(this));
	}

	void loadBindShop() {
		if (bindShopLoading) return;
		String shopId = shopIdEdit.getText().toString().trim();
		if (shopId.length() == 0) {
			Toast.makeText(this, "请输入商铺编号", Toast.LENGTH_SHORT).show();
			return;
		}
		bindShopLoading = true;
		loadingView.setVisibility(View.VISIBLE);
		// Sent with appInfo.request instead of send, so no progress dialog appears and the loading
		// view is the only busy sign; lastUrl and lastArgs are not changed.
		appInfo.request(getString(R.string.user_bind_shop_url), new BindShopDataCallback(this), "shop_id", shopId);
	}

	void updateBindShop() {
		boolean ok = bindShopJson.optBoolean("ret");
		retryButton.setVisibility(ok ? View.GONE : View.VISIBLE);
		imButton.setVisibility(ok ? View.VISIBLE : View.GONE);
		if (ok) {
			// The stored bind_shop_id is the shop_id the server returns, not the typed text;
			// UserHomeActivity writes the same key and its logout deletes it.
			new UserStore(this).putValue("bind_shop_id", bindShopJson.optString("shop_id"), "");
			resultText.setText("已绑定：" + bindShopJson.optString("shop_name"));
			// RESULT_OK is set but the screen stays open, so the caller only receives it once this
			// screen finishes.
			setResult(RESULT_OK);
		} else {
			resultText.setText("绑定失败：" + bindShopJson.optString("msg"));
		}
	}
}
