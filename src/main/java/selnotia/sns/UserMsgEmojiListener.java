/*
 * Emoji picker callback that appends the chosen code to the message input, renders the whole text
 * again through the emoji parser, and moves the caret to the end.
 */
package selnotia.sns;

import com.eltevio.dgc.emoji.EmojiParser;

import selnotia.widget.EmojiInputLayout.EmojiSelectListener;

class UserMsgEmojiListener implements EmojiSelectListener {

	final UserMsgActivity activity;

	UserMsgEmojiListener(UserMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmojiSelected(String mlc) {
		String content = activity.messageInput.getText().toString() + mlc;
		// The full text is parsed, not just the appended code, because setText replaces all
		// content, including emoji already shown.
		activity.messageInput.setText(new EmojiParser(activity).replaceWithEmoji(content, 11));
		// The caret goes to the end, e.g. text length 5 gives index 5.
		activity.messageInput.setSelection(activity.messageInput.getText().length());
	}

}
