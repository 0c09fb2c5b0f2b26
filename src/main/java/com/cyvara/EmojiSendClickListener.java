/*
 * Send button on the emoji panel; it hands the click straight to the layout's send listener.
 */
package com.cyvara;

import android.view.View;

class EmojiSendClickListener implements View.OnClickListener {
    final PostedEmojiInputLayout layout;

    EmojiSendClickListener(PostedEmojiInputLayout instance) {
        this.layout = instance;
    }

    @Override
    public void onClick(View view) {
        layout.sendListener.send();
    }
}
