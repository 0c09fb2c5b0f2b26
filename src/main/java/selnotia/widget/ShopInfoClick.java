/*
 * Click listener that opens the shop service screen through its owning ShopInfoPopWin.
 */
package selnotia.widget;

import android.view.View;

class ShopInfoClick implements View.OnClickListener {
	
	final ShopInfoPopWin popWin;
	
	ShopInfoClick(ShopInfoPopWin popWin) {
		this.popWin = popWin;
	}

	public void onClick(View v) {
		popWin.openShopService();
	}
}
