/*
 * Opens UploadingPhotosActivity and finishes the theme activity, so the upload screen replaces the
 * theme screen instead of opening above it.
 */
package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.view.View;

class UploadPhotosClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    UploadPhotosClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, UploadingPhotosActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
