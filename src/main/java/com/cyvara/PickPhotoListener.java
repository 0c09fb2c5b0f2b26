/*
 * Starts the system picker over external images with request code 2, after dismissing and clearing
 * any showing dialog. The chosen image comes back through the posting screen's activity result
 * callback.
 */
package com.cyvara;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class PickPhotoListener implements View.OnClickListener {
    final PostedActivity activity;

    PickPhotoListener(PostedActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.dialog = null;
        }
        Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(pickIntent, 2);
    }
}
