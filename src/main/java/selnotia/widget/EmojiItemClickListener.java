/*
 * Turns a tap on an emoji grid cell into a bracketed token, hides the popup, and hands the token
 * to the layout's listener.
 */
package selnotia.widget;

import android.view.View;
import android.widget.AdapterView;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	final EmojiInputLayout owner;

	EmojiItemClickListener(EmojiInputLayout outer) {
		owner = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int index, long arg3) {
		// A title t at the tapped index becomes "[t]". emojiTitles must already be loaded, which
		// the open-click handler does.
		String emoji = "[" + owner.emojiTitles[index] + "]";
		owner.showPopWin(false);
		owner.mListener.onEmojiSelected(emoji);
	}
}
