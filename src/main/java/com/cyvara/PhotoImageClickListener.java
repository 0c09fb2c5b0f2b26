/*
 * Opens ImagePageActivity for a tapped thumbnail, passing the tapped item's id as path, its grid
 * position, a fixed caller tag, and the ids from a fresh camera-photo load.
 */
package com.cyvara;

import android.content.Intent;
import android.view.View;

class PhotoImageClickListener implements View.OnClickListener {

	private final PhotoGridAdapter adapter;
	private final AddPhotosActivity activity;
	private final int position;

	PhotoImageClickListener(PhotoGridAdapter adapter,
			AddPhotosActivity activity, int position) {
		this.adapter = adapter;
		this.activity = activity;
		this.position = position;
	}

	public void onClick(View v) {
		MediaItem mi = (MediaItem) v.getTag();
		Intent intent = new Intent();
		intent.setClass(activity, ImagePageActivity.class);
		intent.putExtra("path", mi.id);
		// Reloaded on every tap rather than taken from the adapter; ArrayUtils yields null when no
		// photos are found.
		String ids[] = ArrayUtils.toStringArray(new CameraPhotoLoader().loadCameraPhotos());
		intent.putExtra("imagesList", ids);
		intent.putExtra("position", position);
		intent.putExtra("className",  "addPhoto");
		activity.startActivity(intent);
	}
}
