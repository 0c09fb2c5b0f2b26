/*
 * Handler for the photo upload screen. Message 1 means the first page of photos is ready, so it
 * hides the loading view and puts a new PhotoGridAdapter on the grid over that page, the chosen
 * paths and extraMap. Other codes are ignored.
 */
package selnotia.fromzjtxpost.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import selnotia.fromzjtxpost.adapter.PhotoGridAdapter;

class UploadHandler extends Handler {
    final UploadingPhotosActivity activity;

    UploadHandler(UploadingPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.loadingView.setVisibility(View.GONE);
                activity.adapter = new PhotoGridAdapter(activity, activity.firstPage, activity.orderedParams, activity.extraMap);
                activity.gridView.setAdapter(activity.adapter);
                break;
            default:
                break;
        }
    }
}
