/*
 * Finishes the theme activity first and then opens DGCViewActivity through the activity's
 * openIntent, so the theme screen is not kept beneath the new one.
 */
package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.view.View;

import selnotia.tourism.DGCViewActivity;

class OpenDgcViewClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    OpenDgcViewClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DGCViewActivity.class);
        activity.finish();
        activity.openIntent(intent);
    }
}
