/*
 * Emoji listener that only logs the selected text under the layout's tag; it inserts nothing.
 */
package com.cyvara;

import selnotia.util.Logger;

class EmojiLogListener implements PostedEmojiInputLayout.EmojiInputListener {
    final PostedEmojiInputLayout layout;

    EmojiLogListener(PostedEmojiInputLayout instance) {
        this.layout = instance;
    }

    @Override
    public void onEmojiSelected(String emoji) {
        Logger.log(PostedEmojiInputLayout.TAG, "emoji:" + emoji);
    }
}
