/*
 * Runs the camera-photo load off the UI thread, stores the result and a new empty group list on
 * the activity, then sends message 111 carrying the photos so AddPhotosHandler shows them.
 */
package com.cyvara;

import java.util.ArrayList;

class PhotoLoadThread extends Thread {
	
	private final AddPhotosActivity activity;
	
	PhotoLoadThread(AddPhotosActivity activity) {
		this.activity = activity;
	}
	
	public  void run(){
		CameraPhotoLoader loader = new CameraPhotoLoader();
		activity.photos = loader.loadCameraPhotos();
		activity.photoGroups = new ArrayList<>();
		activity.loadHandler.sendMessage(activity.loadHandler.obtainMessage(111,
				activity.photos));
	}
	
}
