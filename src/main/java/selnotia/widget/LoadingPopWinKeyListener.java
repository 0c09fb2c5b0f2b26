/*
 * On a back key press (ACTION_DOWN), dismisses the popup window. It returns false in every case,
 * so the event still reaches other handlers.
 */
package selnotia.widget;

import android.view.KeyEvent;
import android.view.View;

class LoadingPopWinKeyListener implements View.OnKeyListener {
	final LoadingPopWin popWin;

	LoadingPopWinKeyListener(LoadingPopWin popWin) {
		this.popWin = popWin;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			popWin.popupWindow.dismiss();
			return false;
		} else {
			return false;
		}
	}
}
