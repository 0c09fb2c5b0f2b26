/*
 * Click listener that asks the edit activity to show its photo options each time the attached view
 * is tapped.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
    final PostNewEditActivity activity;

    FirstActionClickListener(PostNewEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPhotoOptions();
    }
}
