/*
 * Positive button of the unbind dialog. It calls unbindShop on the home activity, reached through
 * the parent click listener.
 */
package selnotia.basic;

import android.content.DialogInterface;

class UnbindConfirmListener implements DialogInterface.OnClickListener {
	final UnbindShopClickListener parent;
	UnbindConfirmListener(UnbindShopClickListener a){parent = a;}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.unbindShop();
	}

}
