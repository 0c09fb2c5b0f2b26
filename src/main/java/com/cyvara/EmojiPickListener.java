/*
 * Forwards each emoji picked in the panel to the posting screen's insertEmoji.
 */
package com.cyvara;

class EmojiPickListener implements PostedEmojiInputLayout.EmojiInputListener {
    final PostedActivity activity;

    EmojiPickListener(PostedActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onEmojiSelected(String emoji) {
        activity.insertEmoji(emoji);
    }
}
