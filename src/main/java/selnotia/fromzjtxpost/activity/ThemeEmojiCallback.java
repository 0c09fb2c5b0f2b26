/*
 * Forwards each emoji chosen in the theme emoji panel to the ThemeActivity's insertEmoji.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.widget.EmojiInputLayout;

class ThemeEmojiCallback implements EmojiInputLayout.EmojiSelectListener {
		final ThemeActivity activity;

		ThemeEmojiCallback(ThemeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onEmojiSelected(String emoji) {
			activity.insertEmoji(emoji);
		}
	}
