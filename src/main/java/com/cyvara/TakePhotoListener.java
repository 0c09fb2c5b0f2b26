/*
 * Launches the camera with request code 1 to capture into the session camera folder, after
 * dismissing any showing dialog. The chosen file name is stored on the activity so it is available
 * when the result returns.
 */
package com.cyvara;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class TakePhotoListener implements View.OnClickListener {
    final PostedActivity activity;

    TakePhotoListener(PostedActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.dialog = null;
        }
        File directory = new File(SessionState.cameraDir);
        // The folder is created only when it is missing.
        if (!directory.exists() && !directory.isDirectory()) {
            directory.mkdirs();
        }
        // The name is the current time in milliseconds, so two shots get different names unless
        // they fall in the same millisecond.
        activity.cameraFileName = System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("orientation", 0);
        Uri uri = Uri.fromFile(new File(SessionState.cameraDir + "/" + activity.cameraFileName));
        intent.putExtra("output", uri);
        activity.startActivityForResult(intent, 1);
    }
}
