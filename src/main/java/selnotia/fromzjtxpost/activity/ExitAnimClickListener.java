/*
 * On click, overrides the activity's next pending transition so that it enters with the
 * dialog_enter animation.
 */
package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.view.View;

import selnotia.tourism.R;

class ExitAnimClickListener implements View.OnClickListener {

    final PostedActivity activity;

    ExitAnimClickListener(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v1) {

        Intent intent = new Intent();
        // An exit resource of 0 means the outgoing screen has no animation.
        activity.overridePendingTransition(R.anim.dialog_enter, 0);
    }
}
