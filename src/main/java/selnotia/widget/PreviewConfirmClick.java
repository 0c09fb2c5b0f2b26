/*
 * Click listener for the preview dialog's first button: it opens the shop service screen through
 * the popup, then dismisses the dialog.
 */
package selnotia.widget;

import android.view.View;

class PreviewConfirmClick implements View.OnClickListener{
	
	final ShopInfoPopWin popWin;
	final MyAlertDialog dialog;
	
	PreviewConfirmClick(ShopInfoPopWin popWin, MyAlertDialog dialog){
		this.dialog = dialog;
		this.popWin = popWin;
	}
	
	@Override
	public void onClick(View v) {
		popWin.openShopService();
		dialog.dismiss();
	}

}
