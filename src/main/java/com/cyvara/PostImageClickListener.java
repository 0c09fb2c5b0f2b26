/*
 * Handles taps in the posting screen's image grid. The last cell acts as the add cell and opens
 * the photo popup, unless nine images are already chosen; in that case it opens like every other
 * cell, starting the image page with the tapped path, all selected image values, the position and
 * className "posted".
 */
package com.cyvara;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import selnotia.tourism.R;

class PostImageClickListener implements AdapterView.OnItemClickListener {
    final PostedActivity activity;

    PostImageClickListener(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position + 1 equal to the child count marks the last cell: with 4 children only position
		// 3 matches.
		if ( activity.imageGrid.getChildCount() == position + 1 ) {
			if ( activity.selectedImages != null && activity.selectedImages.size() == 9 ) {
				android.content.Intent intent = new android.content.Intent();
				intent.setClass(activity, ImagePageActivity.class);
				intent.putExtra("path", activity.imagePaths.get(position));
				intent.putExtra("imagesList",ArrayHelper.toStringArray(activity.selectedImages.values()));
				intent.putExtra("position", position);
				intent.putExtra("className", "posted");
				activity.startActivity(intent);
			}else{
				// initPhotoPopup runs first so photoPopup exists before it is shown at the bottom
				// of the posted layout.
				activity.initPhotoPopup();
				activity.photoPopup.showAtLocation((View) activity.findViewById(R.id.posted), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}else{
			android.content.Intent intent = new android.content.Intent();
			intent.setClass(activity, ImagePageActivity.class);
			intent.putExtra("path", activity.imagePaths.get(position));
			intent.putExtra("imagesList", ArrayHelper.toStringArray(activity.selectedImages.values()));
			intent.putExtra("position", position);
			intent.putExtra("className", "posted");
			activity.startActivity(intent);
		}
    }
}
