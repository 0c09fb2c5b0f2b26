/*
 * Handles a click on a photo entry by passing its path and the posting screen's uploading record
 * to AddPhotosActivity.onPhotoClick.
 */
package com.cyvara;

import android.view.View;

class AddPhotoItemClickListener implements View.OnClickListener {
    final AddPhotosActivity activity;
    final String photoPath;

    AddPhotoItemClickListener(AddPhotosActivity instance, String path) {
        this.activity = instance;
        this.photoPath = path;
    }

    @Override
    public void onClick(View arg0) {
        activity.onPhotoClick(SessionState.postedActivity.uploading, photoPath);
    }
}
