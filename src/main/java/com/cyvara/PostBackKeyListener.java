package com.cyvara;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PostBackKeyListener implements DialogInterface.OnKeyListener {
    final PostedActivity activity;

    PostBackKeyListener(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Keycode 4 is Back and action 1 is ACTION_UP. Acts on release when not cancelled, and
        // consumes it.
        if (keyCode == 4 && event.getAction() == 1 && !event.isCanceled()) {
            activity.backHandler.handleBack();
            return true;
        }
        return false;
    }
}
