/*
 * Background thread that prepares the upload grid. It shows the loading view, takes the chosen
 * paths from PostSession and loads the device photos into PostSession once. It then copies up to
 * ten photos into the first page and sends message 1 with that page to the handler.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;
import android.widget.RelativeLayout;

import selnotia.fromzjtxpost.PostSession;
import selnotia.fromzjtxpost.loader.PhotoLoader;
import selnotia.tourism.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class UploadLoadTask extends Thread {
    final UploadingPhotosActivity activity;

    UploadLoadTask(UploadingPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView = (RelativeLayout) activity.findViewById(R.id.up_loding);
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.orderedParams = new LinkedHashMap<>();
        // The map was just created empty, so whenever PostSession holds a map it replaces this
        // one, and the activity and the session then share that same map.
        if (activity.orderedParams.size() <= 0 && PostSession.orderedParams != null) {
            activity.orderedParams = PostSession.orderedParams;
        }
        // Photos are loaded only when the session has none, so later openings reuse the earlier
        // list.
        if (PostSession.photoList == null) {
            PhotoLoader objPhotoLoader = new PhotoLoader();
            PostSession.photoList = objPhotoLoader.loadPhotos();
        }
        activity.photoList = PostSession.photoList;
        activity.firstPage = new ArrayList<>();
        // Only the first ten photos are shown initially
        if (activity.photoList == null || activity.photoList.size() < 10) {
            // With 7 photos this copies indexes 0 to 6. A null list leaves the first page empty.
            for (int i = 0; activity.photoList != null && i < activity.photoList.size(); i++) {
                activity.firstPage.add(activity.photoList.get(i));
            }
        } else {
            for (int i = 0; i < 10; i++) {
                activity.firstPage.add(activity.photoList.get(i));
            }
        }
        activity.handler.sendMessage(activity.handler.obtainMessage(1, activity.firstPage));
    }
}
