/*
 * Opens the emoji panel. It reloads the titles from resources, rebuilds the pages, then shows the
 * panel, so item clicks index the freshly loaded titles.
 */
package com.cyvara;

import android.view.View;

import selnotia.tourism.R;

class EmojiPanelOpenListener implements View.OnClickListener {
    final PostedEmojiInputLayout layout;

    EmojiPanelOpenListener(PostedEmojiInputLayout instance) {
        this.layout = instance;
    }

    @Override
    public void onClick(View view) {
        layout.emojiTitles = layout.context.getResources().getStringArray(R.array.emoji_titles);
        layout.initPages();
        layout.setVisible(true);
    }
}
