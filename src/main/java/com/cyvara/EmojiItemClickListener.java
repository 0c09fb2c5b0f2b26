/*
 * Turns a tapped cell into its bracketed title, hides the panel, then passes the text to the input
 * listener. For example, the title smile gives [smile]; position indexes the titles loaded when
 * the panel opened.
 */
package com.cyvara;

import android.view.View;
import android.widget.AdapterView;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final PostedEmojiInputLayout layout;

    EmojiItemClickListener(PostedEmojiInputLayout instance) {
        this.layout = instance;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String emojiText = "[" + layout.emojiTitles[position] + "]";
        layout.setVisible(false);
        layout.inputListener.onEmojiSelected(emojiText);
    }
}
