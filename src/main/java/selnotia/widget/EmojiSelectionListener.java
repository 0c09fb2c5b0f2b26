/*
 * Default emoji selection listener. It only logs the selected token under the layout's tag and
 * inserts nothing.
 */
package selnotia.widget;

import selnotia.util.Logger;

class EmojiSelectionListener implements EmojiInputLayout.EmojiSelectListener {
	final EmojiInputLayout owner;

	EmojiSelectionListener(EmojiInputLayout outer) {
		owner = outer;
	}

	@Override
	public void onEmojiSelected(String emoji) {
		Logger.log(EmojiInputLayout.tag, "emoji:" + emoji);
	}
}
