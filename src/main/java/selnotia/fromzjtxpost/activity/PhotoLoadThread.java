/*
 * Background thread that loads the device photos with PhotoLoader and stores them on
 * AddPhotosNewActivity. It gives the activity a fresh empty imagePaths list and then sends message
 * 111 carrying the photos to its handler.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.fromzjtxpost.loader.PhotoLoader;

import java.util.ArrayList;

class PhotoLoadThread extends Thread {
    final AddPhotosNewActivity activity;

    PhotoLoadThread(AddPhotosNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PhotoLoader objPhotoLoader = new PhotoLoader();
        activity.photos = objPhotoLoader.loadPhotos();
        activity.imagePaths = new ArrayList<>();
        activity.handler.sendMessage(activity.handler.obtainMessage(111, activity.photos));
    }
}
