/*
 * Forwards each emoji chosen in the posting emoji panel to the activity's insertEmoji.
 */
package selnotia.fromzjtxpost.activity;

import com.cyvara.PostedEmojiInputLayout;

class PostedEmojiCallback implements PostedEmojiInputLayout.EmojiInputListener {
		final PostedNewActivity activity;

		PostedEmojiCallback(PostedNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onEmojiSelected(String emoji) {
			activity.insertEmoji(emoji);
		}
	}
