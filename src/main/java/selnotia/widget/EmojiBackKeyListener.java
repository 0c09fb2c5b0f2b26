/*
 * Hides the owning layout's emoji popup when the Back key goes down.
 */
package selnotia.widget;

import android.view.KeyEvent;
import android.view.View;

import selnotia.util.Logger;

class EmojiBackKeyListener implements View.OnKeyListener {
	final EmojiInputLayout owner;

	EmojiBackKeyListener(EmojiInputLayout outer) {
		owner = outer;
	}

	@Override
	public boolean onKey(View arg0, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.log(EmojiInputLayout.tag, "backpressed!");
			owner.showPopWin(false);
		}
		// Returns false on every path, so the Back event still reaches other handlers after the
		// popup has been hidden.
		return false;
	}
}
