/*
 * Stores the JSON shop info on the layout, then posts the layout's refreshTask to its handler so
 * the view is redrawn on that handler's thread.
 */
package selnotia.widget;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class ShopInfoCallback implements JsonCallback {
	final ShopInfoLayout layout;

	ShopInfoCallback(ShopInfoLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onResult(JSONObject json) {
		layout.shopInfo = json;
		layout.handler.post(layout.refreshTask);
	}
}
