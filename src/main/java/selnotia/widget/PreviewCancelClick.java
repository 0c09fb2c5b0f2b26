/*
 * Click listener that closes the shop preview dialog without opening the shop service screen.
 */
package selnotia.widget;

import android.view.View;

class PreviewCancelClick implements View.OnClickListener{
	
	final ShopInfoPopWin popWin;
	final MyAlertDialog dialog;
	
	PreviewCancelClick(ShopInfoPopWin popWin, MyAlertDialog dialog){
		this.popWin = popWin;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}

}
