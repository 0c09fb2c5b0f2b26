/*
 * Hides the emoji input panel when its close control is clicked.
 */
package com.cyvara;

import android.view.View;

class EmojiCloseClickListener implements View.OnClickListener {
    final PostedEmojiInputLayout layout;

    EmojiCloseClickListener(PostedEmojiInputLayout instance) {
        this.layout = instance;
    }

    @Override
    public void onClick(View view) {
        layout.setVisible(false);
    }
}
