/*
 * Requests a shop by id and, when the reply comes, shows its name, address, phone, notice and
 * picture. setShopId shows the spinner and sends shop_id. The reply is stored in shopInfo.
 * showShopInfo hides the spinner, then either shows an error in the name line or fills the fields.
 * The picture comes through ImageLoader2: a bitmap returned at once is set directly, otherwise
 * ShopImageCallback receives it.
 */
package selnotia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.ImageLoader2;
import selnotia.net.HttpRequest;
import selnotia.tourism.R;

import org.json.JSONObject;

/**
 * A shop's card: setShopId asks the server for the shop, then its name, address, phone, notice
 * and picture are shown; a tap on the picture opens the shop's service page.
 */
public class ShopInfoLayout extends LinearLayout {

	Context context = null;
	/**
	 * Takes no looper argument, so it binds to the looper of the thread that builds the view,
	 * normally the UI thread.
	 */
	final Handler handler = new Handler();
	final Runnable refreshTask = new ShopInfoRefreshTask(this);

	ImageView imageView = null;
	TextView nameView = null;
	TextView infoView = null;
	View loadingView = null;
	BitmapCallback imageCallback = null;

	String shopId = null;
	String shopName = null;
	String shopAddress = null;
	String shopPhone = null;
	String shopNotice = null;
	String imgId = null;
	JSONObject shopInfo = null;
	/**
	 * Set to true when a request starts.
	 */
	boolean loading = false;

	public ShopInfoLayout(Context context) {
		super(context);
		this.context = context;
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.shop_info_layout, this, true);
		imageView = (ImageView) findViewById(R.id.shop_image);
		nameView = (TextView) findViewById(R.id.shop_name);
		infoView = (TextView) findViewById(R.id.shop_info);
		loadingView = findViewById(R.id.shop_loading);
		imageView.setOnClickListener(new ShopServiceClick(this));
	}

	public void setShopId(String id) {
		shopId = id;
		loading = true;
		loadingView.setVisibility(View.VISIBLE);
		new HttpRequest(context).request(R.string.shop_info_url, new ShopInfoCallback(this), "shop_id", shopId);
	}

	/** Told when the picture has come, after it is shown. */
	public void setImageCallback(BitmapCallback callback) {
		imageCallback = callback;
	}

	void showShopInfo() {
		loadingView.setVisibility(View.GONE);
		// No reply, or ret false or absent, counts as failure; the server's msg is appended when a
		// reply exists.
		if (shopInfo == null || !shopInfo.optBoolean("ret")) {
			nameView.setText("无法获取商铺信息！" + (shopInfo == null ? "" : shopInfo.optString("msg")));
			return;
		}
		shopName = shopInfo.optString("shop_name");
		shopAddress = shopInfo.optString("address");
		shopPhone = shopInfo.optString("phone");
		shopNotice = shopInfo.optString("notice");
		// optString returns an empty string when img_id is missing.
		imgId = shopInfo.optString("img_id");
		nameView.setText(shopName);
		// Puts the address and the phone each on its own line, followed by the notice.
		infoView.setText("地址：" + shopAddress + "\n电话：" + shopPhone + "\n" + shopNotice);
		// An empty id or 0 means no picture, so the loader is not called and the view keeps its
		// current background.
		if (imgId.length() > 0 && !imgId.equals("0")) {
			Bitmap cached = new ImageLoader2(context).load(imgId, new ShopImageCallback(this));
			if (cached != null)
				imageView.setBackgroundDrawable(new BitmapDrawableWrapper(cached));
		}
	}
}
