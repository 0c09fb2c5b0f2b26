/*
 * Close handler for the image page: it refreshes the posting screen's images, finishes the
 * add-photos screen if session state holds one, then finishes itself.
 */
package com.cyvara;

import android.view.View;

class ImagePageCloseListener implements View.OnClickListener {
    final ImagePageActivity activity;

    ImagePageCloseListener(ImagePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	SessionState.postedActivity.refreshImages();
		if ( SessionState.addPhotosActivity != null ) {
			SessionState.addPhotosActivity.finish();
		}
    	
        this.activity.finish();
    }
}
