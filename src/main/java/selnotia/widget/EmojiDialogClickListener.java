/*
 * Click handler that shows the owning layout's emojiDialog. The dialog must already exist when the
 * click arrives.
 */
package selnotia.widget;

import android.view.View;

class EmojiDialogClickListener implements View.OnClickListener {
	final EmojiInputLayout owner;

	EmojiDialogClickListener(EmojiInputLayout outer) {
		owner = outer;
	}

	@Override
	public void onClick(View v) {
		owner.emojiDialog.show();
	}
}
