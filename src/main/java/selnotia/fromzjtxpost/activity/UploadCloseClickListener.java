/*
 * Click listener that closes the photo upload screen by finishing UploadingPhotosActivity.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class UploadCloseClickListener implements View.OnClickListener {
    final UploadingPhotosActivity activity;

    UploadCloseClickListener(UploadingPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
