package com.cyvara;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Dialog key listener on the posting screen that sends a completed Back press to the activity's
 * backHandler.
 */
class PostBackKeyListener implements DialogInterface.OnKeyListener {
    final PostedActivity activity;

    PostBackKeyListener(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts on the Back key's release when not cancelled, and consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            activity.backHandler.handleBack();
            return true;
        }
        // Other keys, and the Back key's down event, return false and stay unconsumed for the
        // dialog's normal key handling.
        return false;
    }
}
