/*
 * Click handler that hides the owning layout's emoji popup by calling showPopWin with false.
 */
package selnotia.widget;

import android.view.View;

class EmojiCloseClickListener implements View.OnClickListener {
	final EmojiInputLayout owner;

	EmojiCloseClickListener(EmojiInputLayout outer) {
		owner = outer;
	}

	@Override
	public void onClick(View v) {
		owner.showPopWin(false);
	}
}
