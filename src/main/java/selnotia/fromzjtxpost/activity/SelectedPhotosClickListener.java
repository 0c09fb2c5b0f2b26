/*
 * Click handler on the uploading screen that publishes the activity's selected photo list as the
 * session's ordered params, then starts uploading that list with its stored key.
 */
package selnotia.fromzjtxpost.activity;

import android.util.Log;
import android.view.View;

import selnotia.fromzjtxpost.PostSession;

class SelectedPhotosClickListener implements View.OnClickListener {
    final UploadingPhotosActivity activity;
    final String key;

    SelectedPhotosClickListener(UploadingPhotosActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        Log.e("--------", activity.selectedPhotos.size() + "");
        // The session field now refers to the same list object as the activity.
        PostSession.orderedParams = activity.selectedPhotos;
        activity.startUpload(PostSession.orderedParams, key);
    }
}
