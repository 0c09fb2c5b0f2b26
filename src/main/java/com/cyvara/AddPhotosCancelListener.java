/*
 * Click handler that empties both shared session caches, valueCache and keyValues, and then closes
 * the add-photos screen.
 */
package com.cyvara;

import android.view.View;

class AddPhotosCancelListener implements View.OnClickListener {
    final AddPhotosActivity activity;

    AddPhotosCancelListener(AddPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	SessionState.valueCache.clear();
        SessionState.keyValues.clear();
        this.activity.finish();
    }
}
