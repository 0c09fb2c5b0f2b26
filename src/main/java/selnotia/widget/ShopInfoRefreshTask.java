/*
 * Runs on the layout's handler: it renders the fetched shop info, then clears the loading flag.
 */
package selnotia.widget;

class ShopInfoRefreshTask implements Runnable {
	final ShopInfoLayout layout;

	ShopInfoRefreshTask(ShopInfoLayout layout) {
		this.layout = layout;
	}

	public void run() {
		layout.showShopInfo();
		layout.loading = false;
	}
}
