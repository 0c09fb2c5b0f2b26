/*
 * Main-thread message handler for the add-photos screen: a message whose what is 111 shows the
 * activity's photo list, hides the loading view, then runs the activity's loaded hook.
 */
package selnotia.fromzjtxpost.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AddPhotosHandler extends Handler {
    final AddPhotosNewActivity activity;

    AddPhotosHandler(AddPhotosNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value falls through and is ignored.
        switch (msg.what) {
            case 111:
                activity.showPhotos(activity.photoList);
                activity.loadingView.setVisibility(View.GONE);
                activity.onPhotosLoaded();
                break;
        }
    }
}
