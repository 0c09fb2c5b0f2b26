/*
 * Submit handler for the posting screen that holds back submission while chosen images are still
 * uploading. When images are selected and upload tracking exists, the two counts must match: 3
 * selected with 2 uploaded shows a wait toast and returns.
 */
package com.cyvara;

import android.view.View;
import android.widget.Toast;

class PostSubmitListener implements View.OnClickListener {
    final PostedActivity activity;

    PostSubmitListener(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	if ( activity.selectedImages != null && activity.selectedImages.size() > 0 && activity.imageAdapter != null
				&& activity.imageAdapter.uploadedPaths!= null ) {
			if ( activity.selectedImages.size() != activity.imageAdapter.uploadedPaths.size() ) {
				Toast.makeText(activity, "图片上传中，请稍后...", Toast.LENGTH_SHORT).show();
				return;
			}
    	}
		activity.submit();
    }
}
