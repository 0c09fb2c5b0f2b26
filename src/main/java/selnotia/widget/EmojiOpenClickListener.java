/*
 * Opens the emoji picker by reloading the titles from the emoji_titles array, building the popup,
 * and then showing it. The titles are set before initAudioPopWin runs.
 */
package selnotia.widget;

import android.view.View;

import selnotia.tourism.R;

class EmojiOpenClickListener implements View.OnClickListener {

	final EmojiInputLayout owner;

	EmojiOpenClickListener(EmojiInputLayout outer) {
		owner = outer;
	}

	@Override
	public void onClick(View v) {
		owner.emojiTitles = owner.context.getResources().getStringArray(
				R.array.emoji_titles);
		owner.initAudioPopWin();
		owner.showPopWin(true);
	}
}
