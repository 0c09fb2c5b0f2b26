/*
 * Back-key handler for the emoji panel: on key down it logs and hides the panel. It returns false,
 * so the event is not consumed and normal back handling still runs.
 */
package com.cyvara;

import android.view.KeyEvent;
import android.view.View;

import selnotia.util.Logger;

class EmojiBackKeyListener implements View.OnKeyListener {
    final PostedEmojiInputLayout layout;

    EmojiBackKeyListener(PostedEmojiInputLayout instance) {
        this.layout = instance;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.log(PostedEmojiInputLayout.TAG, "backpressed!");
            layout.setVisible(false);
        }
        return false;

    }
}
